/*
 * Shares one instance whose delegate wraps a FeatureFlagsProvider through SupplierUtils.memoize.
 * get casts the delegate's value to FeatureFlags, and isEnabled reads its enabled state.
 */
package unnamed;

public final class FeatureFlagSupplier implements ValueSupplier {
    public static final FeatureFlagSupplier instance = new FeatureFlagSupplier();

    public final ValueSupplier delegate = SupplierUtils.memoize(new FeatureFlagsProvider());

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final FeatureFlags get() {
        return (FeatureFlags) delegate.get();
    }
}
