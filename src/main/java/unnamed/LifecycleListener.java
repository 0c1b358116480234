package unnamed;

/**
 * Mirrors host pause, resume and destroy events.
 */
public interface LifecycleListener {
    void onDestroy();

    void onPause();

    void onResume();
}
