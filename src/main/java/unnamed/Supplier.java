/*
 * Minimal contract for producing an Object on demand, which CheckedSupplier both implements and
 * wraps.
 */
package unnamed;

public interface Supplier {
    Object get();
}
