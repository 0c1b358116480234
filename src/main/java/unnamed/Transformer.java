/*
 * Maps an input to a future result, for asynchronous steps.
 */
package unnamed;

public interface Transformer {
    ListeningFuture apply(Object input);
}
