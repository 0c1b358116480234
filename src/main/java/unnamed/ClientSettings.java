/*
 * Holds a client configuration made of page, retry and timeout settings plus a bit-flag int and an
 * item limit, with one shared default instance created at class load. The overridden Y method
 * answers requests keyed by the ordinal of a cuc value: it returns the default instance, fresh
 * instances, a SettingsBuilder, a table passed to duc.V, or a parser created once and then reused.
 */
package unnamed;

public final class ClientSettings extends duc implements rvc {
    public static final int CASE_ONE = 1;
    public static final int CASE_TWO = 2;
    public static final int CASE_THREE = 3;
    public static final int CASE_FOUR = 4;
    private static volatile xvc parser;
    private static final ClientSettings DEFAULT_INSTANCE;

    static {
        ClientSettings instance = new ClientSettings();
        DEFAULT_INSTANCE = instance;
        duc.U(ClientSettings.class, instance);
    }

    private int bitFlags;
    private PageSettings pageSettings;
    private RetrySettings retrySettings;
    private TimeoutSettings timeoutSettings;
    private int maxItems;

    /**
     * Every new instance, the default one included, starts with maxItems at 1000, while the int
     * flags stay 0 and the three settings references stay null.
     */
    public ClientSettings() {
        maxItems = 1000;
    }

    public static ClientSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object Y(
            cuc method,
            Object arg0,
            Object arg1
    ) {
        // Dispatch on the position of the requested operation.
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }

            case 5: {
                return DEFAULT_INSTANCE;
            }

            case 3: {
                return new ClientSettings();
            }

            case 4: {
                return new SettingsBuilder(null);
            }

            case 2: {
                Object[] objects =
                        new Object[]{
                                "",
                                "",
                                "",
                                SettingsDefaults.internalGetVerifier(),
                                "",
                                ""
                        };

                String info =
                        "";

                return duc.V(DEFAULT_INSTANCE, info, objects);
            }

            case 6: {
                // The volatile field is read into a local, then rechecked under the class lock, so
                // threads that race here build only one auc and every later call returns that same
                // object.
                xvc parser = ClientSettings.parser;
                if (parser == null) {
                    synchronized (ClientSettings.class) {
                        parser = ClientSettings.parser;

                        if (parser == null) {
                            parser = new auc(DEFAULT_INSTANCE);
                            ClientSettings.parser = parser;
                        }
                    }
                }

                return parser;
            }

            default: {
                throw null;
            }
        }
    }
}
