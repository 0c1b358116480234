/*
 * Forwards every Recovery call to a wrapped Recovery and offers a lazily created shared instance.
 * getInstance, called directly or through Companion, reads lazyInstance. Its initializer,
 * createInstance, wraps a DefaultRecovery on first use, and later calls return that same object.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dalnonia.search.model.BaseFile;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecoveryProxy implements Recovery {

    public static final Companion Companion = new Companion(null);

    public static RecoveryProxy getInstance() {
        return Companion.getInstance();
    }
    /**
     * Kotlin's lazy without a mode argument is synchronized, so concurrent first calls still run
     * createInstance only once.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(RecoveryProxy::createInstance);

    public final Recovery recovery;

    public RecoveryProxy(Recovery recovery) {
        // A null delegate fails here, at construction, rather than at the first forwarded call.
        Intrinsics.checkNotNullParameter(recovery, "recovery");
        this.recovery = recovery;
    }

    @Override
    public Object recoverFiles(List files, String dir, RecoveryCallback callback, String tag, Continuation continuation) {
        return this.recovery.recoverFiles(files, dir, callback, tag, continuation);
    }

    @Override
    public Object recoverFile(BaseFile file, String dir, Bitmap bitmap, RecoveryCallback callback, Continuation continuation) {
        return this.recovery.recoverFile(file, dir, bitmap, callback, continuation);
    }

    @Override
    public void release() {
        this.recovery.release();
    }

    public static final class Companion {
        public Companion() {
        }

        public final RecoveryProxy getInstance() {
            return (RecoveryProxy) getLazyInstance().getValue();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static final RecoveryProxy createInstance() {
        return new RecoveryProxy(new DefaultRecovery());
    }
}
