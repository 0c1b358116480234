package unnamed;

/**
 * The outcome of asking for a backup key: on success {@link #getKey()} is the path of the key
 * file. Codes: 0 success, 1 the server could not be reached, 2 too many requests, 3 the backup is
 * end-to-end encrypted and its password or 64-digit key is needed first, anything else an error.
 */
public final class KeyResult {
    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 1;
    public static final int LIMITED = 2;
    public static final int BACK_REQUIRED = 3;
    public static final int ERROR = 4;

    private final String key;
    private final int code;

    public KeyResult(String key, int code) {
        this.key = key;
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == SUCCESS && key != null;
    }

    public boolean isNetworkError() {
        return code == NETWORK_ERROR;
    }

    public boolean isLimited() {
        return code == LIMITED;
    }

    public boolean isBackRequired() {
        return code == BACK_REQUIRED;
    }
}
