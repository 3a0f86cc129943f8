/*
 * Routes encoded samples to a MediaMuxer's video or audio track once started is true. Before that,
 * it copies each sample's bytes into one growing direct buffer in arrival order, with a matching
 * SampleInfo in pendingSamples. Formats and track indices are held in public fields. The caller
 * must set the track indices and started before samples go straight to the muxer.
 */
package video.muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import track.TrackType;

public final class MuxerWriter {

  public final MediaMuxer muxer;

  public boolean started;

  public ByteBuffer pendingBuffer;

  public final ArrayList<SampleInfo> pendingSamples;

  public MediaFormat videoFormat, audioFormat;

  public int videoTrack, audioTrack;

  public MuxerWriter(MediaMuxer muxer) {
    this.muxer = muxer;
    this.pendingSamples = new ArrayList<>();
  }

  public final void setFormat(MediaFormat mediaFormat, int type) {
    // TrackType.typeOf picks the slot: 0 for video and 1 for audio. Any other result throws
    // AssertionError.
    switch (TrackType.typeOf(type)) {
      case 0:
        videoFormat = mediaFormat;
        break;
      case 1:
        audioFormat = mediaFormat;
        break;
      default:
        throw new AssertionError();
    }
  }

  public final void writeSample(int type, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
    if (started) {
      int trackIndex;
      switch (TrackType.typeOf(type)) {
        case 0:
          trackIndex = videoTrack;
          break;
        case 1:
          trackIndex = audioTrack;
          break;
        default:
          throw new AssertionError();
      }
      muxer.writeSampleData(trackIndex, buffer, bufferInfo);
    } else {
      // Not started yet: queue the sample until the muxer is ready.
      ((Buffer) buffer).limit(bufferInfo.offset + bufferInfo.size);
      ((Buffer) buffer).position(bufferInfo.offset);
      // Allocated on first use with room for 65,536 bytes, and grown whenever the queued samples
      // need more room.
      if (pendingBuffer == null) {
        pendingBuffer = ByteBuffer.allocateDirect(64 * 1024)
            .order(ByteOrder.nativeOrder());
      }
      // For example, with capacity 65,536, 60,000 bytes queued and a 10,000-byte sample, only
      // 5,536 remain. A buffer of max(131,072, 70,000) = 131,072 bytes then takes the old
      // contents.
      if (pendingBuffer.remaining() < buffer.remaining()) {
        ByteBuffer grown = ByteBuffer.allocateDirect(Math.max(pendingBuffer.capacity() * 2,
            pendingBuffer.position() + buffer.remaining())).order(ByteOrder.nativeOrder());
        ((Buffer) pendingBuffer).flip();
        grown.put(pendingBuffer);
        pendingBuffer = grown;
      }
      pendingBuffer.put(buffer);
      // Only the size is kept, not the offset, because the bytes now sit back to back in
      // pendingBuffer in the same order as this list.
      pendingSamples.add(new SampleInfo(type, bufferInfo.size, bufferInfo));
    }
  }

}
