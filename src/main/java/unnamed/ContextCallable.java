/*
 * Adapts a provider and a context into a Callable. call fetches the provider's handler at call
 * time and returns what it produces for the context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ContextCallable implements Callable {

    public final Context context;
    public final ContextTaskProvider factory;

    public ContextCallable(ContextTaskProvider factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public final Object call() {
        return factory.getHandler().handle(context);
    }
}
