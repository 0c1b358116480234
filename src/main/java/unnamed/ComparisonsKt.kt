/*
 * Null-tolerant comparison helpers. compareValuesBy runs each selector on both values and lets
 * compareValuesBySelectors stop at the first non-zero compareValues result, with null sorting
 * before any non-null value.
 */
package unnamed

public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

public fun <T> compareValuesBy(a: T, b: T, vararg selectors: (T) -> Comparable<*>?): Int {
    // At least one selector is required, so an empty vararg throws IllegalArgumentException.
    require(selectors.size > 0)
    return compareValuesBySelectors(a, b, selectors)
}

// The first selector whose values differ decides the order.
public fun <T> compareValuesBySelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    for (selector in selectors) {
        val result = compareValues(selector(a), selector(b))
        if (result != 0) {
            return result
        }
    }
    return 0
}

@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
