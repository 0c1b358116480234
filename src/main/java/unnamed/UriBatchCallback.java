/*
 * Handles the result of a future that loads a list of URIs. On success, it stores the list in the
 * UriProcessor and reports it to the listener. When reporting is enabled or forced, it then pings
 * each URI. On failure, it sends the listener an "Internal error" message, and in both paths a
 * RemoteException is logged.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;

public final class UriBatchCallback implements FutureResultCallback {
    public final UriResultListener reporter;
    public final boolean forceNotify;
    public final UriProcessor client;

    public UriBatchCallback(UriProcessor processor, UriResultListener listener, boolean flag) {
        this.reporter = listener;
        this.forceNotify = flag;
        // The processor must be non-null at construction; the listener is not checked.
        Objects.requireNonNull(processor);
        this.client = processor;
    }

    @Override
    public final void onFailure(Throwable th) {
        try {
            // keeps the RemoteException handler acceptable to the compiler
            if (false) {
                throw (RemoteException) null;
            }
            // A throwable with the message "timeout" gives "Internal error: timeout", and a null
            // message gives "Internal error: null".
            this.reporter.onError("Internal error: " + th.getMessage());
        } catch (RemoteException e) {
            int logLevel = AdLogConfig.level;
            AdLogger.error("", e);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The value must be a List of Uri; other types fail the casts, which are not caught
            // here.
            final List list = (List) obj;
            this.client.setUris(list);
            this.reporter.onUrisLoaded(list);
            if (this.client.isReportingEnabled() || this.forceNotify) {
                for (Uri uri : (List<Uri>) list) {
                    // Marked URIs are pinged with the processor's marker parameter set to "1".
                    // Unmarked URIs are pinged unchanged only while the PING_UNMARKED_URIS flag is
                    // true.
                    if (this.client.shouldMarkUri(uri)) {
                        this.client.getPinger().ping(UriProcessor.withQueryParameter(uri, this.client.getMarkerParameter(), "1").toString(),
                                null, null, null);
                    } else if (((Boolean) FlagRegistry.getInstance().getValue(AdFlags.PING_UNMARKED_URIS)).booleanValue()) {
                        this.client.getPinger().ping(uri.toString(), null, null, null);
                    }
                }
            }
        } catch (RemoteException e) {
            int logLevel = AdLogConfig.level;
            AdLogger.error("", e);
        }
    }
}
