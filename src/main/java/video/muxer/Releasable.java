package video.muxer;

/** An object that holds resources until it is released. */
public interface Releasable {

  /** Release any resources owned by this object. */
  void release();

}
