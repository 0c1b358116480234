/*
 * Supplies UUIDs: each next call returns a new random UUID from UUID.randomUUID, null-checked
 * before return.
 */
package unnamed;

import java.util.UUID;

public final class UuidGenerator implements UuidSource {

    public static final UuidGenerator INSTANCE = new UuidGenerator();

    @Override
    public UUID next() {
        UUID randomUUID = UUID.randomUUID();
        NullChecks.checkExpressionNotNull(randomUUID, "randomUUID(...)");
        return randomUUID;
    }
}
