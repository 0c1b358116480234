/*
 * Base class for RewindableInputStream decorators. Each method hands the call to the stream held
 * in wrapped, and subclasses override only what they change. The wrapped field is public and
 * mutable, so assigning it redirects every later call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Forwards every call to the wrapped {@link RewindableInputStream}.
 */
public abstract class ForwardingInputStream implements RewindableInputStream {

  public RewindableInputStream wrapped;

  public ForwardingInputStream(RewindableInputStream wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public InputStream openStream() throws IOException {
    // reset goes through this class's overridable reset, so a subclass override also runs before
    // every new stream is opened.
    reset();
    return wrapped.openStream();
  }

  @Override
  public int available() {
    return wrapped.available();
  }

  @Override
  public void close() {
    wrapped.close();
  }

  @Override
  public int length() {
    return wrapped.length();
  }

  @Override
  public byte readByte() throws IOException {
    return wrapped.readByte();
  }

  @Override
  public int read(byte[] b, int offset, int length) throws IOException {
    return wrapped.read(b, offset, length);
  }

  @Override
  public void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long n) throws IOException {
    return wrapped.skip(n);
  }
}
