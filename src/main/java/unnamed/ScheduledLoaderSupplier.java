/*
 * Builds a new ScheduledSource on each get call from three parts: a loader from the first
 * provider, the executor from the second, and a timeout read from the flag store at that moment. A
 * changed flag therefore applies only to objects built later.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies a {@link ScheduledSource} built from the loader, a flag-configured timeout and the
 * scheduled executor.
 */
public final class ScheduledLoaderSupplier implements ObjectFactory {

  public final Provider firstSupplier;
  public final Provider secondSupplier;

  public ScheduledLoaderSupplier(Provider supplier, Provider scheduledExecutorService) {
    this.firstSupplier = supplier;
    this.secondSupplier = scheduledExecutorService;
  }

  public static ScheduledLoaderSupplier create(Provider supplier, Provider scheduledExecutorService) {
    return new ScheduledLoaderSupplier(supplier, scheduledExecutorService);
  }

  @Override
  public final Object get() {
    // The first provider is cast to LoaderFactory for a typed get, and a provider of another type
    // fails here.
    Loader loader = ((LoaderFactory) firstSupplier).get();
    ScheduledExecutorService executor = (ScheduledExecutorService) secondSupplier.get();
    // The flag holds an Integer, which is widened to long for the constructor.
    long timeout = ((Integer) FlagRegistry.getStore().getValue(Flags.LOADER_TIMEOUT)).intValue();
    return new ScheduledSource(loader, timeout, executor);
  }
}
