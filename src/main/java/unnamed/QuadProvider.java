/*
 * A factory that assembles a QuadService from four Providers. Each get call asks the providers in
 * order: primary, secondary, tertiary, quaternary. It casts their results to the matching
 * dependency types and passes them to a new QuadService, so nothing is cached in this class.
 */
package unnamed;

public final class QuadProvider implements ObjectFactory {
    public final Provider primaryProvider;
    public final Provider secondaryProvider;
    public final Provider tertiaryProvider;
    public final Provider quaternaryProvider;

    public QuadProvider(Provider primaryProvider, Provider secondaryProvider, Provider tertiaryProvider, Provider quaternaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
    }

    public static QuadProvider of(Provider primaryProvider, Provider secondaryProvider, Provider tertiaryProvider, Provider quaternaryProvider) {
        return new QuadProvider(primaryProvider, secondaryProvider, tertiaryProvider, quaternaryProvider);
    }

    @Override
    public final Object get() {
        // A provider that returns an object of another type fails here with ClassCastException; a
        // null result passes the cast.
        PrimaryDependency primary = (PrimaryDependency) this.primaryProvider.get();
        SecondaryDependency secondary = (SecondaryDependency) this.secondaryProvider.get();
        TertiaryDependency tertiary = (TertiaryDependency) this.tertiaryProvider.get();
        QuaternaryDependency quaternary = (QuaternaryDependency) this.quaternaryProvider.get();
        return new QuadService(primary, secondary, tertiary, quaternary);
    }
}
