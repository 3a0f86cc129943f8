package callback;

import java.util.ArrayList;

/**
 * Progress and end of a wallpaper's download: the percentage so far, a failure, or the
 * downloaded wallpaper's effect items once it has arrived.
 */
public interface CallBack {
    void ctsCallBack(int status);

    void ctsCallBackArrivalFail();

    /**
     * The list is raw; its elements are the wallpaper's effect items.
     */
    void ctsCallBackArrivalLut(ArrayList list);
}
