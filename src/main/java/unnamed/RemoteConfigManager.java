/*
 * Holds the dependencies for remote config realtime handling and builds one realtime helper from
 * them. It passes its listeners set to that helper, so the helper sees the same set as this
 * manager. Both methods are synchronized on this manager, so switching auto-fetch and the listener
 * check cannot interleave between threads.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class RemoteConfigManager {
    public final Context context;
    public final FirebaseOptionsHelper firebaseOptionsHelper;
    public final com.google.firebase.remoteconfig.internal.d configRealtime;
    /**
     * The LinkedHashSet keeps listeners in insertion order and drops duplicates. Field
     * initializers run before the constructor body, so this set already exists when it is passed
     * to the realtime helper.
     */
    public final Set listeners = new LinkedHashSet();

    public final String namespace;
    public final com.google.firebase.remoteconfig.internal.e configSettings;
    public final com.google.firebase.remoteconfig.internal.c configFetchHandler;
    public final AnalyticsConnector analyticsConnector;
    public final ConfigCache configCache;
    public final ScheduledExecutorService executor;

    public RemoteConfigManager(
            AnalyticsConnector analyticsConnector,
            ConfigCache configCache,
            com.google.firebase.remoteconfig.internal.c configFetchHandler,
            FirebaseOptionsHelper firebaseOptionsHelper,
            Context context,
            String namespace,
            com.google.firebase.remoteconfig.internal.e configSettings,
            ScheduledExecutorService executor) {
        configRealtime = new com.google.firebase.remoteconfig.internal.d(analyticsConnector, configCache, configFetchHandler, firebaseOptionsHelper, context, namespace, listeners, configSettings, executor);
        this.analyticsConnector = analyticsConnector;
        this.configFetchHandler = configFetchHandler;
        this.configCache = configCache;
        this.firebaseOptionsHelper = firebaseOptionsHelper;
        this.context = context;
        this.namespace = namespace;
        this.configSettings = configSettings;
        this.executor = executor;
    }

    public final synchronized void notifyListenersIfNeeded() {
        // With no listeners registered, the realtime helper is not called at all.
        if (!this.listeners.isEmpty()) {
            this.configRealtime.E();
        }
    }

    public synchronized void setAutoFetchEnabled(boolean enabled) {
        this.configRealtime.B(enabled);
        // Only disabling auto-fetch runs the listener check; enabling it only forwards the flag.
        if (!enabled) {
            this.notifyListenersIfNeeded();
        }

    }
}
