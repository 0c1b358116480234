/*
 * Protobuf-lite message that holds a key type string and a repeated list of KeyField entries, with
 * presence bits kept in bitField0. The static block builds one default instance and registers it
 * so the runtime can look it up by class. dynamicMethod is the runtime's single entry point for
 * schema info, new instances, builders and the parser.
 */
package unnamed;

public final class KeyMetadata extends GeneratedMessage implements MessageOrBuilder {
    private static final KeyMetadata DEFAULT_INSTANCE;
    private int bitField0;
    private String keyType;
    private ProtoList keyFields;
    private static volatile MessageParser PARSER;

    static {
        KeyMetadata keyMetadata = new KeyMetadata();
        DEFAULT_INSTANCE = keyMetadata;
        GeneratedMessage.registerDefaultInstance(KeyMetadata.class, keyMetadata);
    }

    public KeyMetadata() {
        // New instances start with an empty string and an empty proto list, so these fields are
        // never null.
        keyType = "";
        keyFields = GeneratedMessage.emptyProtobufList();
    }

    public static KeyMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Protobuf-lite dispatch: the ordinal selects the requested operation; the parser is created lazily.
    public final Object dynamicMethod(MethodToShow methodToShow, Object obj, Object obj2) {
        Object result;
        // Ordinal 0 always reports the message as initialized (byte 1), 2 returns the schema info,
        // 3 a new message, 4 a builder, 5 the shared default and 6 the parser; any other ordinal
        // throws a NullPointerException.
        switch (methodToShow.ordinal()) {
            case 0:
                result = Byte.valueOf((byte) 1);
                return result;
            case 1:
                throw null;
            case 2:
                // The trailing KeyField.class gives the runtime the element type of the repeated
                // field.
                result = new Object[]{"", "", "", KeyField.class};
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", (Object[]) result);
            case 3:
                result = new KeyMetadata();
                return result;
            case 4:
                result = new KeyMetadataBuilder(null);
                return result;
            case 5:
                result = DEFAULT_INSTANCE;
                return result;
            case 6:
                // The first check reads PARSER without the lock and relies on the field being
                // volatile; the second check inside the lock stops two threads from each creating
                // and publishing a parser.
                result = PARSER;
                if (result == null) {
                    Class lock = KeyMetadata.class;
                    synchronized (lock) {
                        result = PARSER;
                        if (result == null) {
                            result = new SettingsParser(DEFAULT_INSTANCE);
                            PARSER = (MessageParser) result;
                        }
                    }
                }
                return result;
            case 7:
                throw null;
            default:
                throw null;
        }
    }
}
