/*
 * get() makes a new CacheListener per call; create() returns the shared holder INSTANCE.
 */
package unnamed;

public final class SingletonProviderFactory implements ObjectFactory {
  @Override
  public final Object get() {
    return new CacheListener();
  }

  public static SingletonProviderFactory create() {
    return SingletonProviderFactoryHolder.INSTANCE;
  }
}
