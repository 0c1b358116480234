package unnamed;

import java.util.Set;

/**
 * Told the whole set of checked items after every check change of the older list adapters.
 */
public interface CheckListChangeListener<T> {
    void onCheckListChanged(Set<T> checkedItems);
}
