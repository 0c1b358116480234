/*
 * Defers a dispatch: run passes a null first argument and the stored request to target.dispatch,
 * on whichever thread executes it.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public DispatchRunnable(Dispatcher target, DispatchContext context, DispatchRequest arg) {
        this.target = target;
        this.request = arg;
    }

    public final Dispatcher target;
    public final DispatchRequest request;

    @Override
    public final void run() {
        this.target.dispatch(null, request);
    }
}
