package unnamed;

import java.util.List;

public final class FlagSupplier implements ValueSupplier {
    public static final FlagSupplier INSTANCE = new FlagSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure its class is initialized first.
        List list = FlagDefaults.LIST;
        // The cast narrows the read value to int, dropping any higher bits.
        return Integer.valueOf((int) FlagValues.read());
    }
}
