/*
 * Returns a settable future at once, and starts a background task to fill it only when a client is
 * available for the context.
 */
package unnamed;

import android.content.Context;

public final class AsyncLoader {
    public final ListeningFuture loadAsync(Context context, int id) {
        SettableResult future = new SettableResult();
        ClientRegistry.getInstance();
        if (ClientUtil.isClientAvailable(context)) {
            AdExecutors.BACKGROUND.execute(new ContextLoadTask(this, context, future));
        }
        return future;
    }
}
