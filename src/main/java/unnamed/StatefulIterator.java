package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class provides a skeletal implementation of the {@link Iterator}
 * interface, to make this interface easier to implement for certain types of
 * data sources.
 *
 * <p>{@code Iterator} requires its implementations to support querying the
 * end-of-data status without changing the iterator's state, using the
 * {@link #hasNext} method. But many data sources — such as an input stream —
 * do not lend themselves to this sort of interface — they may not provide any
 * way to tell if the input stream has run out of data without actually trying
 * to read from it. For iterators over these types of data sources, the
 * implementer is forced to internally buffer an element whenever
 * {@code hasNext} is called and there is a new element available. The
 * {@code next} method then returns this buffered element.
 *
 * <p>This class permits a simpler way of implementing iterators that
 * internally buffer: extending this class and implementing the
 * {@link #computeNext} method, instead of the usual {@code hasNext} and
 * {@code next} methods.
 */
public abstract class StatefulIterator implements Iterator, MappedMarker {
  /** 0: nothing computed, 1: next value ready, 2: no more elements, 3: computing or failed. */
  public int state;
  public Object nextValue;

  public final void fail() {
    state = 2;
  }

  /**
   * Stores the next element and marks it as ready.
   */
  public final void setNext(Object nextValue) {
    this.nextValue = nextValue;
    state = 1;
  }

  public final boolean tryComputeNext() {
    state = 3;
    computeNext();
    return state == 1;
  }

  @Override
  public boolean hasNext() {
    switch (state) {
      case 0:
        return tryComputeNext();
      case 1:
        return true;
      case 2:
        return false;
      default:
        throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
    }
  }

  @Override
  public Object next() {
    int state = this.state;
    if (state == 1) {
      this.state = 0;
      return nextValue;
    }
    if (state == 2 || !tryComputeNext()) {
      throw new NoSuchElementException();
    }
    this.state = 0;
    return nextValue;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  /**
   * Computes the next element. <b>Note:</b> the implementation either must call {@link
   * #setNext(Object)} or {@link #fail} before returning, or it must throw an exception.
   */
  public abstract void computeNext();
}
