/*
 * Wraps a binder as a client proxy whose interface descriptor names the correlation-id provider.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class CorrelationIdProxy extends BaseBinderProxy implements IInterface {
    public CorrelationIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
