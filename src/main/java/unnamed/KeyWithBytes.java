/*
 * Key that pairs a base key string with a byte array, where equality and hashing use the array's
 * contents and not its identity.
 */
package unnamed;

import java.util.Arrays;

public final class KeyWithBytes extends KeyBase {
    public final byte[] data;

    public KeyWithBytes(String keyValue, byte[] bytes) {
        super(keyValue);
        this.data = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        KeyWithBytes other = (KeyWithBytes) obj;
        return key.equals(other.key) && Arrays.equals(data, other.data);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31, so the hash is 31 * (527 + key hash) + the array's content hash.
        return (key.hashCode() + 527) * 31 + Arrays.hashCode(data);
    }
}
