/*
 * Observer that ignores the create event and forwards the start event to the owner's onStart.
 */
package unnamed;

public class DefaultObserver implements StateObserver {
    @Override
    public void onCreate(ObservedComponent owner) {
    }

    @Override
    public void onStart(ObservedComponent owner) {
        owner.onStart();
    }
}
