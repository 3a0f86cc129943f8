package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.midelor.clean.model.AndroidAppProcess;
import com.midelor.clean.model.Stat;
import com.midelor.material.color.WallpaperColorWrap;
import com.tortadex.JalraRoItem;

public final class ModelParcelCreator implements Parcelable.Creator {

    public final int kind;

    public ModelParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // kind picks the model type and must match the kind used by newArray; any value other than
        // 0, 1 or 2 falls back to JalraRoItem.
        switch (kind) {
            case 0:return new AndroidAppProcess(source);
            case 1:return new Stat(source);
            case 2:return new WallpaperColorWrap(source);
            default:return new JalraRoItem(source);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:return new AndroidAppProcess[size];
            case 1:return new Stat[size];
            case 2:return new WallpaperColorWrap[size];
            default:return new JalraRoItem[size];
        }
    }
}
