// Stands in for Tencent MMKV's ParcelableMMKV: Maven Central serves MMKV (com.tencent:mmkv), but
// there the constructor that the app's parcel creator (parcel.MmkvParcelCreator, kind 2) calls is
// private. Holds what a store handed to another process is made of.
package com.tencent.mmkv;

/**
 * A key-value store as sent to another process: its id, the descriptors of its metadata and its
 * content, and its encryption key (null when it has none).
 */
public final class ParcelableMMKV {
    /**
     * Not Parcelable here, unlike MMKV's class of this name.
     */
    public final String mmapID;
    public final int metaFD;
    public final int contentFD;
    public final String cryptKey;

    public ParcelableMMKV(String mmapID, int metaFD, int contentFD, String cryptKey) {
        this.mmapID = mmapID;
        this.metaFD = metaFD;
        this.contentFD = contentFD;
        this.cryptKey = cryptKey;
    }
}
