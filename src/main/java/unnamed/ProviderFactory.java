/*
 * Each get() call builds a new SourceTask from a fresh sourceProvider value, cast to DataSource,
 * together with ExecutorHolder's direct executor.
 */
package unnamed;

public final class ProviderFactory implements ObjectFactory {
  public final InstanceProvider sourceProvider;

  // The executor is always taken from ExecutorHolder; the second provider is not kept.
  public ProviderFactory(final InstanceProvider sourceProvider,
      final InstanceProvider directExecutorProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static ProviderFactory create(final InstanceProvider sourceProvider,
      final InstanceProvider directExecutorProvider) {
    return new ProviderFactory(sourceProvider, directExecutorProvider);
  }

  @Override
  public final Object get() {
    // A provider value that is not a DataSource makes this cast throw ClassCastException.
    DataSource source = (DataSource) this.sourceProvider.get();
    ListeningExecutor executor = ExecutorHolder.directExecutor();
    return new SourceTask(source, executor);
  }
}
