/*
 * Creates Parcelable objects for several model types, chosen by type: 0 CropBitmapItem, 1 Cgroup,
 * 2 Status, 3 HotWordInfo and any other value RGBLightItem. Every type except 3 is built by its
 * own Parcel constructor; HotWordInfo is filled field by field here.
 */
package app.imageselector;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.search.model.HotWordInfo;
import com.gallery.imageselector.CropBitmapItem;
import com.midelor.clean.model.Cgroup;
import com.midelor.clean.model.Status;
import com.tortadex.rgbLight.RGBLightItem;

public final class ItemParcelCreator implements Parcelable.Creator {

    public final int type;

    public ItemParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: return new CropBitmapItem(parcel);
            case 1: return new Cgroup(parcel);
            case 2: return new Status(parcel);
            case 3: {
                // Parcel reads are positional, so these nine strings must be read in the same
                // order they were written.
                HotWordInfo info = new HotWordInfo();

                info.word = parcel.readString();
                info.keyword = parcel.readString();
                info.iconUrl = parcel.readString();
                info.type = parcel.readString();
                info.source = parcel.readString();
                info.tag = parcel.readString();
                info.color = parcel.readString();
                info.description = parcel.readString();
                info.extra = parcel.readString();

                return info;
            }
            default: return new RGBLightItem(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (type) {
            case 0: return new CropBitmapItem[i];
            case 1: return new Cgroup[i];
            case 2: return new Status[i];
            case 3: return null;
            default: return new RGBLightItem[i];
        }
    }
}
