/*
 * Helpers that wrap a Flow in DistinctFlowImpl with a key selector and an equivalence test.
 * wrapIfNeeded uses the IDENTITY key and the Intrinsics.areEqual comparison as defaults.
 */
package unnamed;

public abstract class Wrappers {

    public static final Function1 IDENTITY = value -> identity(value);
    public static final Function2 EQUALITY = (value, other) -> areEqual(value, other);

    public static final boolean areEqual(Object value, Object other) {
        return Intrinsics.areEqual(value, other);
    }

    public static final Object identity(Object x) {
        return x;
    }

    public static final Flow wrap(Flow delegate, Function1 keySelector, Function2 areEquivalent) {
        if (delegate instanceof DistinctFlowImpl) {
            DistinctFlowImpl existing = (DistinctFlowImpl) delegate;
            // Comparing both functions by reference stops a second wrapper with the same settings
            // from being stacked on an existing one.
            if (existing.keySelector == keySelector && existing.areEquivalent == areEquivalent) {
                return delegate;
            }
        }
        return new DistinctFlowImpl(delegate, keySelector, areEquivalent);
    }

    public static final Flow wrapIfNeeded(Flow delegate) {
        // A StateFlow is returned unchanged, since it already skips values equal to its current
        // one.
        if (delegate instanceof StateFlow) {
            return delegate;
        }
        return wrap(delegate, IDENTITY, EQUALITY);
    }
}
