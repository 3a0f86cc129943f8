/*
 * Implements ServiceConnection with empty callbacks, so a bind made with it neither uses the
 * service's binder nor reacts when the service disconnects.
 */
package feedback.chat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class EmptyServiceConnection implements ServiceConnection { // 服务管理链接

    public EmptyServiceConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
