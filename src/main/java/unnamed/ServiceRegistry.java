/*
 * Builds a lookup from a service class to its provider out of a set of RegistryEntry pairs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ServiceRegistry {
    public final Map entries;

    public ServiceRegistry(Set set) {
        this.entries = new HashMap();
        Iterator iterator = set.iterator();
        // Each element must be a RegistryEntry or the cast fails. When two entries share a class,
        // the one iterated later replaces the earlier one.
        while(iterator.hasNext()) {
            RegistryEntry registryEntry = (RegistryEntry)iterator.next();
            this.entries.put(registryEntry.getType(), registryEntry.getProvider());
        }
    }

    /**
     * Pairs a service class with the ServiceProvider registered for it; both fields are final.
     */
    public static class RegistryEntry {
        public final ServiceProvider provider;
        public final Class type;

        public RegistryEntry(Class clazz, ServiceProvider provider) {
            this.type = clazz;
            this.provider = provider;
        }

        public final ServiceProvider getProvider() {
            return this.provider;
        }

        public final Class getType() {
            return this.type;
        }
    }

}
