package video.muxer;

import app.selection.MultiHandler;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import common.BillingUpdateListener;

import frame.FrameCallback;

import video.Size;

import java.util.concurrent.ExecutorService;

/**
 * Mutable settings holder. Only name and tag are fixed at construction, and the rest are assigned
 * afterwards.
 */
public final class FrameExtractorBuilder {

  public static final int FLAG_NONE = 0;

  public long startTime, stopTime;
  public Context context;
  public final String name, tag;
  public FrameCallback callback;
  public ExecutorService executor;
  public ContentResolver resolver;
  /**
   * The defaults are stm -1, 30 frames per second, and one video and one audio track.
   */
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
}
