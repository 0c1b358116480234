/*
 * Adapts an iterator by passing each element from next through the subclass's transform; hasNext
 * and remove go straight to the source.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {
    public final Iterator source;

    public abstract Object transform(Object obj);

    public TransformingIterator(Iterator it) {
        // Calling getClass fails at once with NullPointerException if the source is null.
        it.getClass();
        this.source = it;
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        return transform(this.source.next());
    }

    @Override
    public final void remove() {
        this.source.remove();
    }
}
