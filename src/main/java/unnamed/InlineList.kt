/*
 * Holds zero, one or many items in one field: null when empty, the item itself for one, an
 * ArrayList from two on; adding null to an empty list leaves it empty.
 */
package unnamed

import java.util.ArrayList

@JvmInline
value class InlineList(private val holder: Any? = null) {

    fun addItem(item: Any?): InlineList {
        val list = holder
        return if (list == null) { // empty
            InlineList(item)

        } else if (list is ArrayList<*>) { // list with 2+ items
            @Suppress("UNCHECKED_CAST")
            (list as ArrayList<Any?>).add(item)
            InlineList(list)

        } else { // list with 1 item
            // Capacity 4 leaves room for two more adds before growing.
            val newList = ArrayList<Any?>(4)
            newList.add(list)
            newList.add(item)
            InlineList(newList)
        }
    }
}
