/*
 * Callback interface whose single method receives an EventData to handle.
 */
package unnamed;

public interface EventHandler {
    void handle(EventData event);
}
