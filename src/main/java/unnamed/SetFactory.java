/*
 * On each get, asks its source for a set and wraps it in a new SetWrapper; the source must be a
 * SetBindingFactory, or the cast throws ClassCastException.
 */
package unnamed;

import java.util.Set;

public final class SetFactory implements ObjectFactory {
    public final InstanceProvider source;

    public SetFactory(InstanceProvider source) {
        this.source = source;
    }

    public static SetFactory of(InstanceProvider input) {
        return new SetFactory(input);
    }

    @Override
    public final Object get() {
        Set set = ((SetBindingFactory) source).get();
        return new SetWrapper(set);
    }
}
