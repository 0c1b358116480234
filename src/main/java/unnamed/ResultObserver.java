/*
 * Records an outcome in a ResultHolder's status: c sets 1 and ignores the value, a sets -1 and
 * ignores the throwable.
 */
package unnamed;

import java.util.Objects;

public final class ResultObserver implements zub {

    public final ResultHolder target;

    public ResultObserver(ResultHolder target) {
        this.target = Objects.requireNonNull(target);
    }

    @Override
    public final void c(Object value) {
        target.getStatus().set(1);
    }

    @Override
    public final void a(Throwable e) {
        target.getStatus().set(-1);
    }
}
