/*
 * Factory that, on each create call, pulls one value from each of two providers, first then
 * second. It casts them to PrimaryDependency and SecondaryDependency and wraps them in a new
 * ResultPair.
 */
package unnamed;

public final class ResultPairSupplier implements ObjectFactory {
    public final Provider first;
    public final Provider second;

    public ResultPairSupplier(Provider first, Provider second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final ResultPair create() {
        PrimaryDependency first = (PrimaryDependency) this.first.get();
        Object second = this.second.get();
        // A value of the wrong type from either provider throws ClassCastException instead of
        // building a pair.
        return new ResultPair(first, (SecondaryDependency) second);
    }

    /**
     * Static shorthand for the constructor.
     */
    public static ResultPairSupplier of(Provider first, Provider second) {
        return new ResultPairSupplier(first, second);
    }
}
