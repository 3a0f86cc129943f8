/*
 * Wraps another Handler and forwards each message to it, dropping any
 * WindowManager.BadTokenException raised while the wrapped handler processes it; other exceptions
 * still propagate.
 */
package app.safehandler;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public final class SafeHandler extends Handler {
    public final Handler target;

    public SafeHandler(Handler target) {
        this.target = target;
    }
    
    @Override
    public final void handleMessage(Message message) {
        try {
            target.handleMessage(message);
        } catch (WindowManager.BadTokenException exception) {
            // noop
        }
    }

}
