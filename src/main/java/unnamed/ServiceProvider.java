/*
 * Builds a ServiceHandle on each get from the session module's context and client, the stored
 * ServiceFactory and DefaultDependency's value. The module is fetched from the session on every
 * call.
 */
package unnamed;

public final class ServiceProvider implements ServiceSupplier {
  public final ServiceFactory factory;
  public final SessionComponent session;

  public ServiceProvider(SessionComponent sessionComponent, SessionParams params, ServiceFactory serviceFactory) {
    this.session = sessionComponent;
    this.factory = serviceFactory;
  }

  @Override
  public final ServiceHandle get() {
    SessionComponent sessionComponent = this.session;
    SessionModule module = sessionComponent.getModule();
    return ServiceHandles.create(ContextModule.provideContext(sessionComponent.getModule()), ClientModule.provide(module), this.factory, DefaultDependency.get());
  }
}
