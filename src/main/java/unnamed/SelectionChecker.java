package unnamed;

/** A list whose rows can all be checked or cleared at once (the select-all menus use it). */
public interface SelectionChecker {
    boolean isAllChecked();

    void checkAll();

    void unCheckAll();
}
