/*
 * Assembles a new BoundServiceClient on each get() call. It draws every dependency at that moment
 * and caches none. The constructor and create take six providers in one fixed order, and create
 * forwards them unchanged.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements ObjectFactory {
  public final InstanceProvider boundServiceProvider;
  public final InstanceProvider accessConfigProvider;
  public final InstanceProvider executorProvider;
  public final InstanceProvider accountProvider;
  public final InstanceProvider configProvider;

  // The direct executor is always taken from ExecutorHolder; its provider is not kept.
  public ServiceFactory(final InstanceProvider boundServiceProvider,
      final InstanceProvider accessConfigProvider, final InstanceProvider executorProvider,
      final InstanceProvider directExecutorProvider, final InstanceProvider accountProvider,
      final InstanceProvider configProvider) {
    this.boundServiceProvider = boundServiceProvider;
    this.accessConfigProvider = accessConfigProvider;
    this.executorProvider = executorProvider;
    this.accountProvider = accountProvider;
    this.configProvider = configProvider;
  }

  public static ServiceFactory create(final InstanceProvider boundServiceProvider,
      final InstanceProvider accessConfigProvider, final InstanceProvider executorProvider,
      final InstanceProvider directExecutorProvider, final InstanceProvider accountProvider,
      final InstanceProvider configProvider) {
    return new ServiceFactory(boundServiceProvider, accessConfigProvider, executorProvider, directExecutorProvider, accountProvider, configProvider);
  }

  @Override
  public final Object get() {
    BoundService boundService = (BoundService) this.boundServiceProvider.get();
    // The access-config and account providers are cast as objects to their module types and
    // queried directly, not through get(). A provider of any other type throws ClassCastException
    // here.
    AccessConfig accessConfig = ((AccessConfigModule) this.accessConfigProvider).provideAccessConfig();
    // The executor provider must yield a ScheduledExecutorService.
    ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();
    ListeningExecutor directExecutor = ExecutorHolder.directExecutor();
    String account = ((AccountModule) this.accountProvider).provideAccount();
    ServiceConfig config = (ServiceConfig) this.configProvider.get();
    // Argument order must match the client constructor: service, access config, scheduled
    // executor, direct executor, account, config.
    return new BoundServiceClient(boundService, accessConfig, executor, directExecutor, account, config);
  }
}
