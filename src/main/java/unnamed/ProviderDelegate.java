/*
 * Factory whose get takes a new RequestComponent from the provider on every call and wraps it in a
 * new ListenerRegistration that uses the default executor.
 */
package unnamed;

public final class ProviderDelegate implements ObjectFactory {
    public final Provider provider;

    public ProviderDelegate(PolicyModule policy, Provider provider) {
        this.provider = provider;
    }

    public final Object get() {
        RequestComponent component = (RequestComponent) provider.get();
        return new ListenerRegistration(component, AdExecutors.DEFAULT);
    }

    public static ProviderDelegate create(PolicyModule policy, Provider provider) {
        return new ProviderDelegate(policy, provider);
    }
}
