/*
 * Shared supplier whose provide returns whatever EmptyResults.create gives.
 */
package unnamed;

import java.util.List;

public final class EmptyResultSupplier implements ResultSupplier {
    public static final EmptyResultSupplier instance = new EmptyResultSupplier();

    @Override
    public final Object provide() {
        List defaults = ResultDefaults.values;
        return EmptyResults.create();
    }
}
