/*
 * Registers a handler for a class and returns a registrar, so calls can be chained.
 */
package unnamed;

public interface TypedRegistrar {
  TypedRegistrar register(Class clazz, TypeHandler mapper);
}
