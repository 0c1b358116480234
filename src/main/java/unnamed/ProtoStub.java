/*
 * Builder seeded with the default TimeoutSettings instance; the byte-array constructor ignores its
 * argument.
 */
package unnamed;

public final class ProtoStub extends LiteProtoBuilder implements LiteProtoView {
    public ProtoStub(byte[] unused) {
        this();
    }

    public ProtoStub() {
        super(TimeoutSettings.defaultInstance());
    }
}
