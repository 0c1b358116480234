/*
 * An EventListener whose handle method ignores every event; it is shared through the single
 * INSTANCE.
 */
package unnamed;

public final class NoOpListener implements EventListener {

    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void handle(Event event) {
    }
}
