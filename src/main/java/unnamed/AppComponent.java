/*
 * Builds an application-wide set of dependency providers from an Application, one provider per
 * field. Each provider is created in the constructor, and some are wrapped by CachingProvider
 * while others are used as created. They are built in dependency order, so every factory receives
 * providers that were already assigned above it. The two overridden getters obtain the work
 * scheduler from the worker provider and the preference store from the cache provider.
 */
package unnamed;

import android.app.Application;

public final class AppComponent extends BaseComponent {

    public final AppComponent self = this;
    public final DependencyProvider appContext;
    public final DependencyProvider sharedPrefs;
    public final DependencyProvider dispatcher;
    public final DependencyProvider navigator;
    public final DependencyProvider cache;
    public final DependencyProvider repository;
    public final DependencyProvider networkClient;
    public final DependencyProvider database;
    public final DependencyProvider retrofitService;
    public final DependencyProvider gateway;
    public final DependencyProvider coordinator;
    public final DependencyProvider session;
    public final DependencyProvider worker;

    public AppComponent(Application application) {
        this.appContext = InstanceFactory.of(application);
        this.sharedPrefs = CachingProvider.wrap(new SharedPrefsFactory(this.appContext));
        this.dispatcher = CachingProvider.wrap(DispatcherFactory.INSTANCE);
        // The factory receives `this` before construction ends, so any field assigned below this
        // line is still null if the factory reads it right away.
        this.navigator = new NavigatorFactory(this);
        BusFactory bus = BusFactoryHolder.INSTANCE;
        this.cache = CachingProvider.wrap(new CacheFactory(this.navigator, bus));
        this.repository = new RepositoryFactory(this.appContext, this.sharedPrefs);
        this.networkClient = CachingProvider.wrap(new NetworkClientFactory(bus));
        this.database = CachingProvider.wrap(new DatabaseFactory(this.appContext));
        this.retrofitService = CachingProvider.wrap(new RetrofitServiceFactory(this.appContext, this.database));
        this.gateway = new GatewayFactory(this.appContext, this.sharedPrefs, this.retrofitService, bus);
        this.coordinator = new CoordinatorFactory(this.networkClient, this.gateway, this.sharedPrefs);
        DefaultFactory dep = DefaultFactoryHolder.INSTANCE;
        // Session gets nine providers, all assigned earlier, and the shared BusFactory and
        // DefaultFactory instances from their holders.
        this.session = new SessionFactory(this.appContext, this.dispatcher, dep, bus, this.sharedPrefs, this.cache, this.repository, this.coordinator, this.networkClient);
        this.worker = CachingProvider.wrap(new WorkerFactory(this.sharedPrefs, this.session, this.cache));
    }

    public static AppComponent getSelf(AppComponent component) {
        return component.self;
    }

    @Override
    public final WorkScheduler getWorkManager() {
        return (WorkScheduler) this.worker.get();
    }

    @Override
    public final PreferenceStore getPreferences() {
        // The cache provider's result is cast to PreferenceStore, so a factory that produced
        // another type would fail here with ClassCastException.
        return (PreferenceStore) this.cache.get();
    }
}
