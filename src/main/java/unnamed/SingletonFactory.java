/*
 * Wraps the delegate's product in a new SingletonResult on each get. The delegate must be a
 * SingletonSourceFactory, or the cast throws ClassCastException.
 */
package unnamed;

public final class SingletonFactory implements ObjectFactory {
  public final Provider delegate;

  public SingletonFactory(Provider provider) {
    this.delegate = provider;
  }

  public static SingletonFactory create(Provider provider) {
    return new SingletonFactory(provider);
  }

  @Override
  public final Object get() {
    return new SingletonResult(((SingletonSourceFactory) this.delegate).get());
  }
}
