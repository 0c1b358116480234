/*
 * Wraps a Transport. open resets it, loads the bytes, runs them to get three handles and invokes
 * the first handle once. It keeps the other two handles for read and write calls. The prefix is
 * "3." followed by TransportVersion's bytes decoded as UTF-8.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class Session {
    public final long readHandle;
    public final long writeHandle;
    public final Transport transport;
    public final String prefix;

    public Session(Transport transport, long readHandle, long writeHandle, String prefix) {
        this.transport = transport;
        this.readHandle = readHandle;
        this.writeHandle = writeHandle;
        this.prefix = prefix;
    }

    public static Session open(Transport transport, byte[] bytes) throws TransportException, TransportCallException {
        transport.reset();
        transport.load(bytes);

        @SuppressWarnings("unchecked")
        List<Long> handles = (List<Long>) transport.run(Optional.empty());
        // The run result must list at least three Longs, in the order: setup handle, read handle,
        // write handle; a shorter list throws IndexOutOfBoundsException.
        long handle = handles.get(0);
        long readH = handles.get(1);
        long writeH = handles.get(2);

        transport.invoke(handle, Optional.empty());

        String suffix = new String(TransportVersion.bytes(), StandardCharsets.UTF_8);
        String prefix = "3.".concat(suffix);

        return new Session(transport, readH, writeH, prefix);
    }

    public final String read(Map options) throws TransportException, TransportCallException {
        byte[] readBytes = (byte[]) transport.invoke(readHandle, Optional.of(options));
        // Raw bytes from the read handle are returned as text through ByteEncoding, with its flag
        // set to true.
        return ByteEncoding.encode(readBytes, true);
    }

    public final void write(Map options) throws TransportException, TransportCallException {
        // The write handle's result is discarded.
        transport.invoke(writeHandle, Optional.of(options));
    }

    public final String getPrefix() {
        return prefix;
    }
}
