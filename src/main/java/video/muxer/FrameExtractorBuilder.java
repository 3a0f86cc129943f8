/*
 * Trims a video into a new MP4 by copying compressed samples from a MediaExtractor into a
 * MediaMuxer. start reads from outputUri through the context, or from the path in name when
 * outputUri is null, and writes to the path in tag. It reports each written sample's time to
 * callback, and reports success to renderer at the end.
 */
package video.muxer;

import app.selection.MultiHandler;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import callback.BillingUpdateListener;

import frame.FrameCallback;

import video.Size;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

public final class FrameExtractorBuilder {

  public static final int FLAG_NONE = 0;

  /**
   * Both are in milliseconds. start multiplies them by 1000 to compare with the extractor's
   * microsecond times.
   */
  public long startTime, stopTime;
  public Context context;
  public final String name, tag;
  public FrameCallback callback;
  public ExecutorService executor;
  public ContentResolver resolver;
  public int stm = -1;
  public MultiHandler dataSource;
  public Uri outputUri;
  public Size frameSource;
  public int frameRate = 30;
  public BillingUpdateListener renderer;
  public int videoTrackCount = 1, audioTrackCount = 1;

  public FrameExtractorBuilder(String name, String tag) {
    this.name = name;
    this.tag = tag;
  }

  /**
   * Copies the part between startTime and stopTime (ms) of the video (outputUri, else the file
   * name) into the file tag, without re-encoding, then tells the renderer whether it worked.
   */
  public void start() {
    MediaExtractor extractor = new MediaExtractor();
    MediaMuxer muxer = null;
    boolean ok = false;
    try {
      if (outputUri != null) {
        extractor.setDataSource(context, outputUri, null);
      } else {
        extractor.setDataSource(name);
      }
      muxer = new MediaMuxer(tag, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
      int trackCount = extractor.getTrackCount();
      int[] muxerTracks = new int[trackCount];
      // Starts at 1 MiB and rises to the largest KEY_MAX_INPUT_SIZE any track declares, so one
      // buffer holds any sample.
      int maxSize = 1024 * 1024;
      for (int i = 0; i < trackCount; i++) {
        MediaFormat format = extractor.getTrackFormat(i);
        // Every track is selected, so samples of all tracks arrive interleaved, and
        // getSampleTrackIndex maps each one to its muxer track.
        extractor.selectTrack(i);
        muxerTracks[i] = muxer.addTrack(format);
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
          maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        }
      }
      muxer.start();
      // Seeking lands on the key frame before the start, so the clip opens with a whole picture.
      extractor.seekTo(startTime * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
      ByteBuffer buffer = ByteBuffer.allocate(maxSize);
      android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();
      long firstUs = -1;
      while (true) {
        info.size = extractor.readSampleData(buffer, 0);
        long timeUs = extractor.getSampleTime();
        // A negative size means the end of the stream. With stopTime 5000, any sample after
        // 5,000,000 µs also ends the copy.
        if (info.size < 0 || timeUs > stopTime * 1000) {
          break;
        }
        if (firstUs < 0) {
          firstUs = timeUs;
        }
        info.offset = 0;
        // Times are rebased to the first written sample. If the seek lands at 1,800,000 µs, that
        // sample is written at 0, and one at 1,833,333 is written at 33,333.
        info.presentationTimeUs = timeUs - firstUs;
        info.flags = extractor.getSampleFlags();
        muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
        if (callback != null) {
          callback.onFrame(info.presentationTimeUs);
        }
        extractor.advance();
      }
      // Success needs at least one sample written. An exception skips this line and leaves ok
      // false.
      ok = firstUs >= 0;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      extractor.release();
      if (muxer != null) {
        try {
          muxer.stop();
          muxer.release();
        } catch (Exception e) {
          // A failure in stop or release marks the result as failed, even if the copy loop
          // finished.
          ok = false;
        }
      }
    }
    // Runs only after both the extractor and the muxer are released.
    if (renderer != null) {
      renderer.onExtractFinished(tag, ok);
    }
  }
}
