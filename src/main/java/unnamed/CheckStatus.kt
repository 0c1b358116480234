package unnamed

/** Check state of a row or of a group/select-all box: nothing, some, or all checked. */
enum class CheckStatus(val value: Int) {
    NORMAL(1),
    PART(2),
    ALL(3)
}
