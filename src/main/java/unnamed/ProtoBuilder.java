/*
 * A fluent builder for ProtoMessage records that hold a path, a host, a start time, an end time
 * and a duration. It starts from ProtoMessage's default instance.
 */
package unnamed;

public final class ProtoBuilder extends MessageBuilder implements MessageOrBuilder {

    public ProtoBuilder(byte[] marker) {
        super(ProtoMessage.getDefaultInstance());
    }

    public final ProtoBuilder setPath(String path) {
        // Each setter calls copyOnWrite before writing to instance, then returns this so calls can
        // chain, as in setPath(p).setHost(h).
        copyOnWrite();
        ((ProtoMessage) instance).setPath(path);
        return this;
    }

    public final ProtoBuilder setStartTime(long startTime) {
        copyOnWrite();
        ((ProtoMessage) instance).setStartTime(startTime);
        return this;
    }

    public final ProtoBuilder setEndTime(long endTime) {
        copyOnWrite();
        ((ProtoMessage) instance).setEndTime(endTime);
        return this;
    }

    public final ProtoBuilder setDuration(long duration) {
        copyOnWrite();
        ((ProtoMessage) instance).setDuration(duration);
        return this;
    }

    public final ProtoBuilder setHost(String host) {
        copyOnWrite();
        ((ProtoMessage) instance).setHost(host);
        return this;
    }

}
