/*
 * Builds a new ScheduledSource on each get call from three parts: a result source from the first
 * provider, the executor from the second, and a timeout read from the flag store at that moment. A
 * changed flag therefore applies only to objects built later.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies a {@link ScheduledSource} built from the result source, a flag-configured timeout and
 * the scheduled executor.
 */
public final class ScheduledResultSupplier implements ObjectFactory {
  public final Provider backgroundSupplier;
  public final Provider scheduledExecutorSupplier;

  public ScheduledResultSupplier(Provider supplier, Provider supplier2) {
    this.backgroundSupplier = supplier;
    this.scheduledExecutorSupplier = supplier2;
  }

  public static ScheduledResultSupplier create(Provider supplier, Provider supplier2) {
    return new ScheduledResultSupplier(supplier, supplier2);
  }

  @Override
  public final Object get() {
    // The first provider is cast to ResultSourceFactory for a typed get, and a provider of another
    // type fails here.
    ResultSource resultSource = ((ResultSourceFactory) this.backgroundSupplier).get();
    ScheduledExecutorService executor = (ScheduledExecutorService) this.scheduledExecutorSupplier.get();
    // The flag holds an Integer, which is widened to long for the constructor.
    long timeout = ((Integer) FlagRegistry.getStore().getValue(Flags.RESULT_TIMEOUT)).intValue();
    return new ScheduledSource(resultSource, timeout, executor);
  }
}
