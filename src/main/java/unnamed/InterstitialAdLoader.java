/*
 * Runs one interstitial ad load at a time. loadAd checks the ad unit ID and refuses while an
 * earlier load future is unfinished. It then fills the shared config builder, builds a per-request
 * graph with listeners and options, starts the graph's load task and stores the future in
 * pendingLoad. A completion callback is attached on the same executor. setOptions must be called
 * before loadAd for its options to reach the graph, and clearPendingLoad drops the stored future
 * so isLoading reports false.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class InterstitialAdLoader implements AdLoader {
    /**
     * Null until setOptions is called; each loadAd reads it when the options module is built.
     */
    public AdOptions options;
    /**
     * The most recently started load; while it is non-null and not done, loadAd refuses new
     * requests.
     */
    public ListeningFuture pendingLoad;
    public final Context context;
    public final Executor executor;
    public final AdComponent component;
    public final AdCallbacks callbacks;
    public final RequestConfigBuilder configBuilder;
    public final AdListenerDelegate listenerDelegate;
    public final LoaderState state;

    public InterstitialAdLoader(Context context, Executor executor, AdComponent component, AdCallbacks callbacks, AdListenerDelegate listenerDelegate, RequestConfigBuilder configBuilder) {
        this.context = context;
        this.executor = executor;
        this.component = component;
        this.callbacks = callbacks;
        this.configBuilder = configBuilder;
        this.listenerDelegate = listenerDelegate;
        // Read from the component once, at construction.
        this.state = component.loadState();
    }

    @Override
    public final boolean loadAd(final zzm request, final String adUnitId, final AdRequestParams params, final AdLoadCallback callback) {
        // A null ID is logged, and error code 6 is reported on the executor, not on the caller's
        // thread; the method returns false.
        if (adUnitId == null) {
            int i = LogSettings.level;
            AdLog.error("Ad unit ID should not be null for interstitial ad.");
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    InterstitialAdLoader.this.callbacks.onAdFailed(AdErrors.create(6, null, null));
                }
            });
            return false;
        }
        // Unlike the null-ID case, a busy loader returns false without notifying any callback.
        if (isLoading()) {
            return false;
        }
        // Request settings are turned on only when both the flag and the request's t field are
        // true; this method never turns them off.
        if (((Boolean) FlagStore.getInstance().get(ConfigFlags.APPLY_REQUEST_SETTING)).booleanValue() && request.t) {
            this.component.requestSettings().setEnabled(true);
        }
        zzr adConfig = ((InterstitialRequest) params).adConfig;
        // Timing extras: the public API call time from request.N, and the entry time in
        // milliseconds from the service clock.
        Bundle bundle = BundleBuilder.of(new Pair[]{new Pair(TimingEvent.PUBLIC_API_CALL.key(), request.N), new Pair(TimingEvent.DYNAMITE_ENTER.key(), Long.valueOf(AdServices.clock().currentTimeMillis()))});
        // The builder is shared across calls, so each call overwrites all four values before
        // build.
        RequestConfigBuilder builder = this.configBuilder;
        builder.setAdUnitId(adUnitId);
        builder.setAdConfig(adConfig);
        builder.setRequest(request);
        builder.setTimingExtras(bundle);
        Context context = this.context;
        RequestConfig config = builder.build();
        // The same format code 4 is passed to tracer.setFormat below.
        Trace trace = TraceFactory.create(context, TraceSources.fromConfig(config), 4, request);
        InterstitialGraph graph;
        // With this flag on, only the load and error listeners from callbacks are registered.
        // Otherwise callbacks gets nine listener kinds, and the delegate also gets click,
        // impression and open listeners.
        if (((Boolean) FlagStore.getInstance().get(ConfigFlags.USE_BASIC_LISTENERS)).booleanValue()) {
            InterstitialGraphBuilder graphBuilder = this.component.newInterstitialGraphBuilder();
            ContextModuleBuilder moduleBuilder = new ContextModuleBuilder();
            moduleBuilder.setContext(context);
            moduleBuilder.setConfig(config);
            graphBuilder.setContextModule(moduleBuilder.build());
            ListenerSetBuilder listeners = new ListenerSetBuilder();
            listeners.addLoadListener(this.callbacks, this.executor);
            listeners.addErrorListener(this.callbacks, this.executor);
            graphBuilder.setListeners(listeners.build());
            graphBuilder.setOptionsModule(new OptionsModule(this.options));
            graph = graphBuilder.build();
        } else {
            ListenerSetBuilder listeners = new ListenerSetBuilder();
            AdListenerDelegate delegate = this.listenerDelegate;
            // A null delegate is skipped; when present, its listeners are added before those of
            // callbacks.
            if (delegate != null) {
                listeners.addClickListener(delegate, this.executor);
                listeners.addImpressionListener(delegate, this.executor);
                listeners.addOpenListener(delegate, this.executor);
            }
            InterstitialGraphBuilder graphBuilder = this.component.newInterstitialGraphBuilder();
            ContextModuleBuilder moduleBuilder = new ContextModuleBuilder();
            moduleBuilder.setContext(context);
            moduleBuilder.setConfig(config);
            graphBuilder.setContextModule(moduleBuilder.build());
            listeners.addLoadListener(this.callbacks, this.executor);
            listeners.addClickListener(this.callbacks, this.executor);
            listeners.addImpressionListener(this.callbacks, this.executor);
            listeners.addOpenListener(this.callbacks, this.executor);
            listeners.addCloseListener(this.callbacks, this.executor);
            listeners.addResumeListener(this.callbacks, this.executor);
            listeners.addErrorListener(this.callbacks, this.executor);
            listeners.addMetadataListener(this.callbacks, this.executor);
            listeners.addAppEventListener(this.callbacks, this.executor);
            graphBuilder.setListeners(listeners.build());
            graphBuilder.setOptionsModule(new OptionsModule(this.options));
            graph = graphBuilder.build();
        }
        RequestTracer tracer;
        // The tracer exists only when tracing is enabled; otherwise null is handed to the load
        // callback.
        if (((Boolean) TraceFlags.ENABLED.get()).booleanValue()) {
            tracer = graph.tracer();
            tracer.setFormat(4);
            tracer.setRequestSource(request.D);
            tracer.setRequestContext(request.A);
        } else {
            tracer = null;
        }
        AdLoadTask task = graph.loadTask();
        // The future is stored before the callback is attached, so isLoading reports busy from
        // this point on.
        this.pendingLoad = task.start(task.request());
        FutureCallbacks.addCallback(this.pendingLoad, new InterstitialLoadCallback(this, callback, tracer, trace, graph), this.executor);
        return true;
    }

    public final void setOptions(AdOptions options) {
        this.options = options;
    }

    public final Executor getExecutor() {
        return this.executor;
    }

    public final AdCallbacks getCallbacks() {
        return this.callbacks;
    }

    public final AdListenerDelegate getConfig() {
        return this.listenerDelegate;
    }

    public final LoaderState getState() {
        return this.state;
    }

    public final void clearPendingLoad(ListeningFuture future) {
        // The argument is ignored; the field is cleared unconditionally.
        this.pendingLoad = null;
    }

    @Override
    public final boolean isLoading() {
        // The field is read once, so the null check and isDone use the same reference.
        Future pending = this.pendingLoad;
        return pending != null && !pending.isDone();
    }
}
