/*
 * Holds static collection helpers and a live filtered view. FilteredCollection reads and writes
 * through to the wrapped collection. Queries test each element with the predicate, additions check
 * each element against it, and removals only touch matching elements. contains goes through
 * safeContains, so a lookup that throws a cast or null error counts as absent, and containsAll
 * reuses containsAllOf on the view itself.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionUtil {
  /** Returns whether {@code collection} contains every element of {@code elements}. */
  public static boolean containsAllOf(Collection collection, Collection elements) {
    for (Object element : elements) {
      if (!collection.contains(element)) {
        return false;
      }
    }
    return true;
  }

  /** Returns a builder sized for the string form of a collection with {@code size} elements. */
  public static StringBuilder newStringBuilderForCollection(int size) {
    CollectionPreconditions.checkNonnegative(size, "size");
    // Reserves eight characters per element, widened to long so the product cannot overflow, and
    // capped at 2^30. For example, size 3 gives capacity 24, and size 200,000,000 gives
    // 1,073,741,824.
    return new StringBuilder((int) Math.min(size * 8L, 1073741824L));
  }

  /** Like {@link Collection#contains}, but returns false when the lookup throws a cast or null error. */
  public static boolean safeContains(Collection collection, Object object) {
    Checks.checkNotNull(collection);
    try {
      return collection.contains(object);
    } catch (ClassCastException | NullPointerException e) {
      return false;
    }
  }

  /** A {@link Collection} view showing only the elements that match a predicate. */
  public abstract static class FilteredCollection extends AbstractCollection {
    /** The unfiltered collection to filter. */
    public final Collection unfiltered;
    /** Predicate the elements are filtered against. */
    public final ElementPredicate predicate;

    public FilteredCollection(Collection unfiltered, ElementPredicate predicate) {
      this.unfiltered = unfiltered;
      this.predicate = predicate;
    }

    @Override public boolean add(Object element) {
      Checks.checkArgument(predicate.apply(element));
      return unfiltered.add(element);
    }

    @Override public boolean addAll(Collection collection) {
      // All elements are checked before any is added, and then all are added in one call.
      for (Object element : collection) {
        Checks.checkArgument(predicate.apply(element));
      }
      return unfiltered.addAll(collection);
    }

    @Override public void clear() {
      // Clearing the view hands the same predicate to removeIf on the wrapped collection.
      IterableUtils.removeIf(unfiltered, predicate);
    }

    @Override public boolean contains(Object element) {
      // Membership is checked first, so the predicate only runs on an element the wrapped
      // collection holds.
      if (safeContains(unfiltered, element)) {
        Object castElement = element;
        return predicate.apply(castElement);
      }
      return false;
    }

    @Override public boolean containsAll(Collection collection) {
      return containsAllOf(this, collection);
    }

    @Override public boolean isEmpty() {
      return !IterableUtils.any(unfiltered, predicate);
    }

    @Override public Iterator iterator() {
      return IteratorUtils.filter(unfiltered.iterator(), predicate);
    }

    @Override public boolean remove(Object element) {
      // Short-circuits, so an element not visible through the view is never removed from the
      // wrapped collection.
      return contains(element) && unfiltered.remove(element);
    }

    @Override public boolean removeAll(Collection collection) {
      boolean modified = false;
      Iterator iterator = unfiltered.iterator();
      while (iterator.hasNext()) {
        Object element = iterator.next();
        // The predicate is tested first, so elements outside the view are kept even when the
        // argument contains them.
        if (predicate.apply(element) && collection.contains(element)) {
          iterator.remove();
          modified = true;
        }
      }
      return modified;
    }

    @Override public boolean retainAll(Collection collection) {
      boolean modified = false;
      Iterator iterator = unfiltered.iterator();
      while (iterator.hasNext()) {
        Object element = iterator.next();
        // Only matching elements absent from the argument are removed, and non-matching ones
        // always stay.
        if (predicate.apply(element) && !collection.contains(element)) {
          iterator.remove();
          modified = true;
        }
      }
      return modified;
    }

    @Override public int size() {
      // The count is rebuilt on every call by walking the whole wrapped collection.
      int n = 0;
      for (Object element : unfiltered) {
        if (predicate.apply(element)) {
          n++;
        }
      }
      return n;
    }

    @Override public Object[] toArray() {
      // Copies the filtered elements into a list first, since their count is only known after
      // iterating.
      return ListUtils.newArrayList(iterator()).toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
      return ListUtils.newArrayList(iterator()).toArray(array);
    }
  }
}
