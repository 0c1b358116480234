/*
 * Broadcast receiver that forwards every intent it receives to the monitor callback without
 * looking at the action, so the intent filter used at registration decides which events arrive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public final ScreenStateMonitor callback;

    public ScreenStateReceiver(ScreenStateMonitor callback) {
        Objects.requireNonNull(callback);
        this.callback = callback;
    }

    public final void onReceive(Context context, Intent intent) {
        callback.onScreenStateChanged();
    }
}
