/*
 * Copies a sample's size, time and flags out of a MediaCodec.BufferInfo, so later reuse of that
 * object does not change the record.
 */
package video.muxer;

import android.media.MediaCodec;

public final class SampleInfo {

  public final int trackIndex;

  public final int size;

  public final long presentationTimeUs;

  public final int flags;

  public SampleInfo(int trackIndex, int size, MediaCodec.BufferInfo bufferInfo) {
    this.trackIndex = trackIndex;
    this.size = size;
    this.presentationTimeUs = bufferInfo.presentationTimeUs;
    this.flags = bufferInfo.flags;
  }
}
