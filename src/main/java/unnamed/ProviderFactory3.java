/*
 * Builds a new CompositeConfig on every get() call from four providers. Two of them are read
 * through get(). stringProvider and handlerConfigProvider are instead cast to StringHolder and
 * HandlerConfigHolder and read with value(), so those two must be instances of those types, or
 * get() throws ClassCastException. create is a static shorthand for the constructor.
 */
package unnamed;

public final class ProviderFactory3 implements ObjectFactory {
    public ProviderFactory3(Provider stringProvider, Provider clientConfigProvider, Provider handlerConfigProvider, Provider signalConfigProvider) {
        this.stringProvider = stringProvider;
        this.clientConfigProvider = clientConfigProvider;
        this.handlerConfigProvider = handlerConfigProvider;
        this.signalConfigProvider = signalConfigProvider;
    }
    public final Provider stringProvider;
    public final Provider clientConfigProvider;
    public final Provider handlerConfigProvider;
    public final Provider signalConfigProvider;

    public static ProviderFactory3 create(Provider stringProvider, Provider clientConfigProvider, Provider handlerConfigProvider, Provider signalConfigProvider) {
        return new ProviderFactory3(stringProvider, clientConfigProvider, handlerConfigProvider, signalConfigProvider);
    }

    @Override
    public final Object get() {
        // The four providers are read in the order of the CompositeConfig constructor arguments.
        String value = ((StringHolder)this.stringProvider).value();
        ClientConfig clientConfig = (ClientConfig)this.clientConfigProvider.get();
        HandlerConfig handlerConfig = ((HandlerConfigHolder)this.handlerConfigProvider).value();
        SignalConfig signalConfig = (SignalConfig)this.signalConfigProvider.get();
        return new CompositeConfig(value, clientConfig, handlerConfig, signalConfig);
    }
}
