package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures extends FuturesBase {
    /** Runs a callable once the given futures have completed. */
    public static final class FutureCombiner {
        public final FrozenList futures;
        public final boolean allMustSucceed;

        public FutureCombiner(boolean allMustSucceed, FrozenList futures) {
            this.allMustSucceed = allMustSucceed;
            this.futures = futures;
        }

        public ListeningFuture runAsync(final Runnable combiner, Executor executor) {
            return callAsync(
                    new Callable<>() {
                        @Override
                        public Void call() {
                            combiner.run();
                            return null;
                        }
                    },
                    executor);
        }

        public ListeningFuture callAsync(Callable combiner, Executor executor) {
            // Input failures are tolerated unless allMustSucceed is set.
            return new CombinedFuture(futures, allMustSucceed, executor, combiner);
        }
    }

    /** Returns a future which has already failed with the given throwable. */
    public static ListeningFuture immediateFailure(Throwable throwable) {
        Checks.notNull(throwable);
        return new CompletedFuture.Failed(throwable);
    }

    /** Returns the shared already-completed future. */
    public static ListeningFuture immediateVoidFuture() {
        return CompletedFuture.NULL_RESULT;
    }

    public static final class CallbackListener implements Runnable {
        /** The actual callback. */
        public final ResultCallback callback;

        /** The future to listen to. */
        public final Future future;

        public CallbackListener(Future future, ResultCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        /**
         * Uses a directly exposed failure when available, avoiding the exception unwrap.
         */
        @Override
        public void run() {
            final Throwable failure;
            if (future instanceof FailureAwareFuture
                    && (failure = FailureAccessors.tryGetFailure((FailureAwareFuture) future)) != null) {
                callback.onFailure(failure);
                return;
            }
            final Object value;
            try {
                value = getDone(future);
            } catch (ExecutionException e) {
                // Passes the underlying cause, not the ExecutionException wrapper.
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }

        @Override
        public String toString() {
            return DebugStrings.describe(this).addValue(callback).toString();
        }
    }

    /**
     * Registers success and failure callbacks to be run on the given executor when the future completes.
     *
     * @param future The future attaching the callback to.
     * @param callback The callback to invoke when {@code future} is completed.
     * @param executor The executor to run {@code callback} when the future completes.
     */
    public static void addCallback(
                    ListeningFuture future, final ResultCallback callback, Executor executor) {
        Checks.notNull(callback);
        future.addListener(new CallbackListener(future, callback), executor);
    }

    /** Returns the result of a future that must already be done. */
    public static Object getDone(Future future) throws ExecutionException {
        // Throws if the future is not done instead of blocking.
        Checks.state(future.isDone(), "Future was expected to be done: %s", future);
        return FutureWaits.awaitResult(future);
    }

    /** Creates a {@link FutureCombiner} that does not require all inputs to succeed. */
    public static FutureCombiner whenAllComplete(Iterable futures) {
        return new FutureCombiner(false, FrozenList.copyOf(futures));
    }
}
