/*
 * Applies a fixed key and payload to whatever EventHandler it receives, and a value of another
 * type fails the cast.
 */
package unnamed;

public final class PairedConsumer implements ValueConsumer {

  public final EventKey key;
  public final EventPayload payload;

  public PairedConsumer(EventKey key, EventPayload payload) {
    this.key = key;
    this.payload = payload;
  }

  @Override
  public final void accept(Object value) {
    ((EventHandler) value).handle(this.key, this.payload);
  }
}
