package unnamed;

/** Progress of one recovery (saving files, an export of chats or messages). */
public interface RecoveryCallback {
    void onSelectEmpty();

    void onStoragePermission();

    /** megabytes: the free space the recovery needs. */
    void onStorageSizeNotEnough(int megabytes);

    void onStart(int count);

    void onProgress(int progress, int count);

    /** One file saved: its name and where it went. */
    default void onFileSaved(int progress, int count, String name, String savePath) {
        onProgress(progress, count);
    }

    void onCancel();

    void onFinish();

    /** The files could not be written. */
    default void onFail() {
    }
}
