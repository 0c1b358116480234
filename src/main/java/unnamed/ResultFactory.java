/*
 * Creates a new FactoryResult on each get from the delegate's value, which must be a ResultSource
 * or the cast fails.
 */
package unnamed;

public final class ResultFactory implements ObjectFactory {
  public final Provider delegate;

  public ResultFactory(Provider provider) {
    this.delegate = provider;
  }

  public static ResultFactory create(Provider provider) {
    return new ResultFactory(provider);
  }

  @Override
  public final FactoryResult get() {
    return new FactoryResult((ResultSource) this.delegate.get());
  }
}
