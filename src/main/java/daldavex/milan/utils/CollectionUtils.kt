package daldavex.milan.utils

object CollectionUtils {
    /** Whether both lists have the same size and [comparator] finds each pair of items at one index equal (0). */
    @JvmStatic
    fun <T> equalsLists(first: List<T>, second: List<T>, comparator: Comparator<T>): Boolean =
        first.size == second.size && first.indices.all { comparator.compare(first[it], second[it]) == 0 }
}
