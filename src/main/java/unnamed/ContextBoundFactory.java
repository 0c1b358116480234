/*
 * Builds a fresh ContextBoundObject on each get, from the context and the config identifier
 * supplied by its two providers.
 */
package unnamed;

public final class ContextBoundFactory implements ObjectFactory {
    public final Provider contextProvider;
    public final Provider configProvider;

    public ContextBoundFactory(AdModule module, Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.configProvider = provider2;
    }

    public static ContextBoundFactory create(AdModule module, Provider provider, Provider provider2) {
        return new ContextBoundFactory(module, provider, provider2);
    }

    @Override
    public final ContextBoundObject get() {
        // The providers are cast to ContextModule and ConfigFactory, so a provider of any other
        // type fails here with ClassCastException.
        return new ContextBoundObject(((ContextModule) this.contextProvider).getContext(), ((ConfigFactory) this.configProvider).getConfig().identifier);
    }
}
