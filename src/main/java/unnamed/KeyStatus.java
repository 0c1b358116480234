/*
 * Protobuf-lite message that holds one int field and its presence bit. setStatus writes the field
 * directly, newBuilder gets a builder from the registered default instance, and dynamicMethod
 * answers the runtime's operation requests.
 */
package unnamed;

public final class KeyStatus extends LiteMessage implements LiteMessageOrBuilder {
    private static final KeyStatus DEFAULT_INSTANCE;
    private int bitField0;
    private int value;

    static {
        KeyStatus keyStatus = new KeyStatus();
        DEFAULT_INSTANCE = keyStatus;
        LiteMessage.registerDefaultInstance(KeyStatus.class, keyStatus);
    }

    public static void setStatus(KeyStatus keyStatus, int i) {
        // The stored value is one less than the argument. For example, setStatus(s, 3) stores 2
        // and sets bit 0 of bitField0 to mark the field present.
        keyStatus.value = i - 1;
        keyStatus.bitField0 |= 1;
    }

    public static KeyStatusBuilder newBuilder() {
        return (KeyStatusBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Protobuf-lite dispatch: the first argument selects the requested operation.
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        int base = 1;
        // Operation codes start at 1, so i=1 reaches case 0 and i=4 reaches case 3 (new instance).
        // Codes 2, 7 and 8, and any code outside the range, return null instead of throwing.
        switch (i - base) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{"", "", KeyStatusVerifier.INSTANCE};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new KeyStatus();
            case 4:
                return new KeyStatusBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return null;
            case 7:
                return null;
            default:
                return null;
        }
    }
}
