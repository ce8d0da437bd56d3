/*
 * Orders comparable values descending by calling compareTo with the arguments swapped.
 */
package comparators

@Suppress("UNCHECKED_CAST")
object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    /**
     * Pairs with NaturalOrderComparator, so reversing round-trips.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator
    }
}
