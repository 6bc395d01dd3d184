/*
 * Scroll listener that tracks the partly visible item range and, whenever it changes, reports it
 * together with the completely visible range, the item count and the scroll state.
 */
package daldavex.milan.widget.recycler_view

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

abstract class VisibleItemsScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val adapter: RecyclerView.Adapter<*>
) : RecyclerView.OnScrollListener() {

    /**
     * Last reported partly visible first and last positions, starting at 0 and 0, so an initial
     * range of exactly 0 to 0 is not reported.
     */
    private val lastRange = intArrayOf(0, 0)

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // Only the partly visible range gates the callback; a change in just the completely
        // visible range is not reported. An empty list gives -1 and -1, which differs from 0 and
        // is reported once.
        if (lastRange[0] != firstVisiblePosition || lastRange[1] != lastVisiblePosition) {
            // These may be NO_POSITION when no item fits fully on screen, and are passed through
            // unchecked.
            val firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

            onRangeChanged(
                firstVisiblePosition, lastVisiblePosition,
                firstCompletelyVisiblePosition, lastCompletelyVisiblePosition,
                adapter.itemCount, recyclerView!!.scrollState
            )

            // Stored after the callback, and recyclerView is assumed non-null above.
            lastRange[0] = firstVisiblePosition
            lastRange[1] = lastVisiblePosition
        }
    }

    abstract fun onRangeChanged(
        firstVisiblePosition: Int, lastVisiblePosition: Int,
        firstCompletelyVisiblePosition: Int, lastCompletelyVisiblePosition: Int,
        itemCount: Int, scrollState: Int
    )
}
