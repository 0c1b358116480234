package unnamed

/** Row view types of the multi-type file lists (BaseFile.getItemType()). */
enum class ItemType(val value: Int) {
    ITEM_TYPE_NORMAL(1),
    ITEM_TYPE_DATE(2),
    ITEM_TYPE_PHOTO(6),
    ITEM_TYPE_VIDEO(7),
    ITEM_TYPE_AUDIO(8),
    ITEM_TYPE_DOC(9),
    ITEM_TYPE_RECYCLE_BIN(10),
    ITEM_TYPE_RECENT_DELETED(11)
}
