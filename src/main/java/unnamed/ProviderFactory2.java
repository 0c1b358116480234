/*
 * Each get() call builds a new SourceTask from a fresh sourceProvider value, cast to DataLoader,
 * together with ExecutorHolder's direct executor.
 */
package unnamed;

public final class ProviderFactory2 implements ObjectFactory {
  public final InstanceProvider sourceProvider;

  // The executor is always taken from ExecutorHolder; the second provider is not kept.
  public ProviderFactory2(final InstanceProvider sourceProvider,
      final InstanceProvider directExecutorProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static ProviderFactory2 create(final InstanceProvider sourceProvider,
      final InstanceProvider directExecutorProvider) {
    return new ProviderFactory2(sourceProvider, directExecutorProvider);
  }

  @Override
  public final Object get() {
    // A provider value that is not a DataLoader makes this cast throw ClassCastException.
    DataLoader source = (DataLoader) this.sourceProvider.get();
    ListeningExecutor executor = ExecutorHolder.directExecutor();
    return new SourceTask(source, executor);
  }
}
