/*
 * Builds parcelable objects for a fixed kind chosen at construction: 0 for ControlGroup, 1 for
 * FreeStyleAppInfo, any other value for ParcelableMMKV. createFromParcel and newArray switch on
 * the same kind, so each creator serves one type.
 */
package parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.midelor.clean.model.ControlGroup;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.tencent.mmkv.ParcelableMMKV;

public final class MmkvParcelCreator implements Parcelable.Creator {

    public final int kind;

    public MmkvParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (kind) {
            case 0:return new ControlGroup(source);
            case 1:return new FreeStyleAppInfo(source);
            default:
                // Fields are read in a fixed order (id, meta descriptor, content descriptor, key),
                // which must match the order they were written.
                String mmapID = source.readString();
                Parcelable.Creator<ParcelFileDescriptor> creator = ParcelFileDescriptor.CREATOR;
                ParcelFileDescriptor metaFD = creator.createFromParcel(source);
                ParcelFileDescriptor contentFD = creator.createFromParcel(source);
                String cryptKey = source.readString();
                if (metaFD != null && contentFD != null) {
                    // detachFd hands both raw descriptors to ParcelableMMKV; if either descriptor
                    // is missing, the result is null.
                    return new ParcelableMMKV(mmapID, metaFD.detachFd(), contentFD.detachFd(), cryptKey);
                } else {
                    return null;
                }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:return new ControlGroup[size];
            case 1:return new FreeStyleAppInfo[size];
            default:return new ParcelableMMKV[size];
        }
    }
}
