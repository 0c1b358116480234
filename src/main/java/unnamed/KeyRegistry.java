/*
 * A process-wide registry of key templates and key managers, held as RegistrySnapshot objects
 * behind an AtomicReference. Writers are synchronized: each copies the current snapshot into a
 * RegistryBuilder, adds one entry and publishes a new snapshot. Readers take whichever snapshot is
 * current, without locking, and resolve primitives from it.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class KeyRegistry {
    public static final KeyRegistry INSTANCE;
    public final AtomicReference state;

    static {
        KeyRegistry registry = new KeyRegistry();
        INSTANCE = registry;
    }

    public KeyRegistry() {
        // The registry starts from a snapshot built from an empty builder, so state is never null.
        RegistryBuilder emptyBuilder = new RegistryBuilder(null);
        RegistrySnapshot emptyRegistry = new RegistrySnapshot(emptyBuilder, null);
        this.state = new AtomicReference(emptyRegistry);
    }

    public static KeyRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * If builder.addTemplate throws GeneralSecurityException, the set call is never reached and
     * the published snapshot stays unchanged. Synchronization stops two writers from copying the
     * same snapshot, which would lose one of their entries.
     */
    public final synchronized void addTemplate(TemplateEntry template) throws GeneralSecurityException {
        AtomicReference atomicReference = this.state;
        RegistrySnapshot current = (RegistrySnapshot) atomicReference.get();
        RegistryBuilder builder = new RegistryBuilder(current, null);
        builder.addTemplate(template);
        atomicReference.set(new RegistrySnapshot(builder, null));
    }

    public final synchronized void addKeyManager(KeyManagerEntry keyManager) throws GeneralSecurityException {
        AtomicReference atomicReference = this.state;
        RegistrySnapshot current = (RegistrySnapshot) atomicReference.get();
        RegistryBuilder builder = new RegistryBuilder(current, null);
        builder.addKeyManager(keyManager);
        atomicReference.set(new RegistrySnapshot(builder, null));
    }

    /**
     * Reads the reference once, so an add that runs during the lookup affects only later calls.
     */
    public final Object getPrimitive(PrimitiveInput primitiveSet, Class cls) throws GeneralSecurityException {
        return ((RegistrySnapshot) this.state.get()).getPrimitive(primitiveSet, cls);
    }

    public final Object getPrimitiveWithConfig(KeysetInput keyTemplate, RegistryConfig config, Class cls) throws GeneralSecurityException {
        return ((RegistrySnapshot) this.state.get()).getPrimitiveWithConfig(keyTemplate, config, cls);
    }
}
