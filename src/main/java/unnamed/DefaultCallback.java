/*
 * Builder seeded with the default CallbackMessage instance; the constructor ignores its argument.
 */
package unnamed;

public final class DefaultCallback extends ProtoBuilder implements ProtoView {
    public DefaultCallback(ProtoAccess $ignored) {
        super(CallbackMessage.defaultInstance());
    }
}
