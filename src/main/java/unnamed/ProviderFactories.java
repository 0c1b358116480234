/*
 * Static factories that each return a new FallbackValueProvider or PrimaryValueProvider as a
 * ValueProvider.
 */
package unnamed;

public abstract class ProviderFactories {
    public static ValueProvider createFallback(){
        return new FallbackValueProvider();
    }
    public static ValueProvider createPrimary(){
        return new PrimaryValueProvider();
    }
}
