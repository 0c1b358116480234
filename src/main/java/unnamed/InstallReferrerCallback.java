package unnamed;

/** Result of one install-referrer lookup (InstallReferrerManager.connect). */
public interface InstallReferrerCallback {
    void onSuccess(InstallReferrerInfo info);

    void onFailure(String message);
}
