/*
 * Makes one remote call with the argument 1 on the held callback. It skips the call when the
 * callback is null and logs any RemoteException instead of propagating it.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallRunnable implements Runnable {
    public final RemoteCallback remote;

    public RemoteCallRunnable(RemoteCallback remoteCallback) {
        this.remote = remoteCallback;
    }

    @Override
    public final void run() {
        RemoteCallback remoteCallback = this.remote;
        if (remoteCallback != null) {
            try {
                // Lets the RemoteException handler below compile.
                if (false) {
                    throw (RemoteException) null;
                }
                remoteCallback.call(1);
            } catch (RemoteException e) {
                AdLogger.error("#007 Could not call remote method.", e);
            }
        }
    }
}
