package unnamed;

/**
 * Supplies a {@link HandlerBinding} for the handler created by the wrapped factory.
 */
public final class ResultSupplier implements ObjectFactory {
  public final Provider supplier;

  public ResultSupplier(ResultModule module, Provider supplier) {
    this.supplier = supplier;
  }

  public static ResultSupplier create(ResultModule module, Provider supplier) {
    return new ResultSupplier(module, supplier);
  }

  @Override
  public final Object get() {
    return new HandlerBinding(((ResultHandlerFactory) supplier).get(), CommonDependencies.DEFAULT);
  }
}
