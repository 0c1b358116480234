/*
 * Wraps another Supplier, casting its result to SuppliedObject and rejecting a null result before
 * returning it.
 */
package unnamed;

public final class CheckedSupplier implements Supplier {
    public final Supplier delegate;

    public CheckedSupplier(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        SuppliedObject out = (SuppliedObject) delegate.get();
        Preconditions.checkNotNull(out);
        return out;
    }

}
