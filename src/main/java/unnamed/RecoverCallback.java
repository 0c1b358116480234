package unnamed;

/**
 * Progress of one recovery started through {@link RecoverManager} by the older screens' view
 * models, which pass each event on to their screen's listener under the paired name.
 */
public interface RecoverCallback {
    /** The recovery began (the screen's onRecoverStart). */
    void onStart();

    /** The recovery was stopped before its end (the screen's onRecoverCancel). */
    void onFinish();

    /** Not enough free storage: the megabytes needed (the screen's onStorageSizeNotEnough). */
    void onProgress(int megabytes);

    /** All files were handled: how many were saved (the screen's onRecoverFinish). */
    void onRecovered(int count);

    /** No file was given (the screen's onSelectEmpty). */
    void onEmpty();

    /**
     * One file handled: the total, how many are done, the saved file's name and path (both null
     * when it could not be saved); the screen's onChange.
     */
    void onError(int total, int done, String fileName, String filePath);
}
