/*
 * Supplies an asynchronous result built from the package name given at construction. The name is
 * wrapped as a ready result, then mapped on the stored executor into a PackageNameResult. Any
 * Throwable raised by that step is replaced by a fresh PackageNameResult for the same name.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.concurrent.Executor;

public final class ExecutorFutureSupplier implements FutureSupplier {
    public ExecutorFutureSupplier(AppContextHolder appContext, Executor executor, String packageName, PackageInfo packageInfo, int versionCode) {
        this.executor = executor;
        this.name = packageName;
    }

    @Override
    public final AsyncResult createFuture() {
        AsyncResult appContextAsync = FutureUtils.immediate(this.name);
        // The cast relies on the value being the String name wrapped just above.
        ResultFunction toModuleContext = value -> new PackageNameResult((String)value);

        Executor executor = this.executor;
        AsyncResult moduleFuture = FutureUtils.transform(appContextAsync, toModuleContext, executor);

        // Falls back to a new result for the same name on any failure.
        Class<Throwable> errorClass = Throwable.class;

        AsyncResult orReturnEmptyDynamic = FutureUtils.catching(moduleFuture, errorClass,
                throwable -> FutureUtils.immediate(new PackageNameResult(this.name)), executor);

        return orReturnEmptyDynamic;
    }

    @Override
    public final int getVersion() {
        return 41;
    }

    public final Executor executor;
    public final String name;
}
