package unnamed;

/**
 * Click on one row of the older list adapters: its adapter position and its item.
 */
public interface ItemClickListener<T> {
    void onItemClick(int position, T item);
}
