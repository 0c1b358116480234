package unnamed;

/**
 * Mirrors host start, stop and destroy events.
 */
public interface LifecycleListener {
    void onDestroy();

    void onStop();

    void onStart();
}
