/*
 * Builder for KeyFormat messages. Each setter calls copyOnWrite first, so the shared default
 * instance or an already built message is not changed in place. It then writes the field on the
 * builder's own instance and returns this for chaining.
 */
package unnamed;

public final class ProtoBuilder2 extends LiteMessageBuilder implements MessageOrBuilder {
    public final ProtoBuilder2 setKeyTemplate(KeyTemplate keyTemplate) {
        copyOnWrite();
        ((KeyFormat) instance).setKeyTemplate(keyTemplate);
        return this;
    }

    public final ProtoBuilder2 setVersion(int i) {
        copyOnWrite();
        ((KeyFormat) instance).setVersion(i);
        return this;
    }

    public final ProtoBuilder2 setSuffixBytes(ByteString byteString) {
        copyOnWrite();
        ((KeyFormat) instance).setSuffixBytes(byteString);
        return this;
    }

    public final ProtoBuilder2 setPrefixBytes(ByteString byteString) {
        copyOnWrite();
        ((KeyFormat) instance).setPrefixBytes(byteString);
        return this;
    }

    public final ProtoBuilder2 setKeyTemplateBuilder(KeyTemplateBuilder builder) {
        // The nested builder is built at call time, so later changes to that builder do not reach
        // this message.
        copyOnWrite();
        ((KeyFormat) instance).setKeyTemplate((KeyTemplate) builder.build());
        return this;
    }

    /**
     * The marker argument is not read; the builder always starts from KeyFormat's default
     * instance.
     */
    public ProtoBuilder2(byte[] marker) {
        super(KeyFormat.getDefaultInstance());
    }
}
