/*
 * Contract for resuming with a value, exposing a CallContext, and checking pending state.
 */
package unnamed;

public interface ContinuationCallback {
    void resume(Object value);

    CallContext getContext();

    boolean isPending(Object expectedJobId, Object expectedTriggerName);
}
