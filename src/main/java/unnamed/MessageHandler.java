/*
 * Android Handler bound to the given looper that forwards each message it receives to the
 * dispatcher on that looper's thread; a null dispatcher fails at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public final class MessageHandler extends Handler {
    public final MessageDispatcher dispatcher;

    public MessageHandler(MessageDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = Objects.requireNonNull(dispatcher);
    }

    @Override
    public final void handleMessage(Message msg) {
        dispatcher.dispatch(msg);
    }
}
