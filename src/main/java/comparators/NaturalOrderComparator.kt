/*
 * Orders comparable values ascending, using each value's own compareTo.
 */
package comparators

@Suppress("UNCHECKED_CAST")
object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Reversing twice yields this object again.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator
    }
}
