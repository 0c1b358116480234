/*
 * Moves listener callbacks onto a Handler's thread. Each dispatch method captures its arguments in
 * a Runnable and posts it, so the listener runs later on that handler's thread, in posting order,
 * and never on the caller's thread. When no listener is given, the handler is stored as null and
 * the dispatch methods post nothing. Callers can therefore dispatch without checking for a
 * listener.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import java.util.Objects;

/**
 * Wraps a {@link EventListener}, posting each of its callbacks to a {@link Handler}.
 */
public final class EventDispatcher {

  public final Handler handler;
  public final EventListener listener;

  public EventDispatcher(Handler handler, EventListener listener) {
    // A handler is required only together with a listener. A listener paired with a null handler
    // makes requireNonNull throw. A null listener drops whatever handler was passed.
    this.handler = listener != null ? Objects.requireNonNull(handler) : null;
    this.listener = listener;
  }

  public void dispatchName(final String key) {
    if (handler != null) {
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onName(key);
      });
    }
  }

  public void dispatchBufferEvent(final int index, final long value) {
    if (handler != null) {
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onBufferEvent(index, value);
      });
    }
  }

  public void dispatchPosition(final long position, final int offset) {
    if (handler != null) {
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onPosition(position, offset);
      });
    }
  }

  public void dispatchOutput(final Object value) {
    if (handler != null) {
      // The timestamp is taken before posting, so onOutput receives the elapsed-realtime moment of
      // the dispatch call, not of the later delivery.
      long time = SystemClock.elapsedRealtime();
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onOutput(value, time);
      });
    }
  }

  public void dispatchEvent(final EventData event) {
    if (handler != null) {
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onEvent(event);
      });
    }
  }

  public void dispatchRequest(final RequestStats request) {
    if (handler != null) {
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onRequest(request);
      });
    }
  }

  public void dispatchFormatChange(final FormatInfo format, final FormatChangeInfo location) {
    if (handler != null) {
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onFormatChange(format, location);
      });
    }
  }

  public void dispatchProgress(final String message, final long p1, final long p2) {
    if (handler != null) {
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onProgress(message, p1, p2);
      });
    }
  }

  public void dispatchError(final Exception m) {
    if (handler != null) {
      handler.post(() -> {
        String tag = PlayerUtil.TAG;
        listener.onError(m);
      });
    }
  }

  public void dispatchRequestStart(RequestStats request) {
    // ensureUpdated runs on the caller's thread even when there is no listener. It runs again on
    // the handler thread right before onRequestStart.
    request.ensureUpdated();
    if (handler != null) {
      handler.post(() -> {
        request.ensureUpdated();
        String tag = PlayerUtil.TAG;
        listener.onRequestStart(request);
      });
    }
  }
}
