/*
 * Timeout watchdog for one socket. When time runs out, timedOut closes the socket, and
 * newTimeoutException builds the SocketTimeoutException reported to callers, chaining the original
 * cause when there is one.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        Intrinsics.f(socket, "socket");
        this.socket = socket;
    }

    public IOException newTimeoutException(IOException cause) {
        SocketTimeoutException timeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            timeoutException.initCause(cause);
        }
        return timeoutException;
    }

    public void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            SocketLogging.logger().log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e) {
            if (!SocketErrors.isIgnorableAssertion(e)) {
                throw e;
            }
            SocketLogging.logger().log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        }
    }
}
