/*
 * Scroll listener that reports the range of completely visible item positions, but only when that
 * range differs from the last one reported. Each RecyclerView scroll callback queries the layout
 * manager, compares against the stored pair, and calls the abstract onScrolled with the range, the
 * adapter's item count and the current scroll state.
 */
package daldavex.milan.widget.recycler_view

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
abstract class CompletelyVisibleScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val adapter: RecyclerView.Adapter<*>
) : RecyclerView.OnScrollListener() {

    /**
     * Last reported first and last positions; starting at 0 and 0 means an initial range of
     * exactly 0 to 0 is not reported until it changes.
     */
    private val oldItemPositions = intArrayOf(0, 0)

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()

        // NO_POSITION appears when no item fits fully on screen, for example one item larger than
        // the viewport; such scrolls report nothing and keep the stored range.
        if (firstPosition != RecyclerView.NO_POSITION &&
            lastPosition != RecyclerView.NO_POSITION &&
            (oldItemPositions[0] != firstPosition || oldItemPositions[1] != lastPosition))
        {
            // The callback runs before the stored pair is updated, and recyclerView is assumed
            // non-null here.
            onScrolled(firstPosition, lastPosition, adapter.itemCount, recyclerView!!.scrollState)
            oldItemPositions[0] = firstPosition
            oldItemPositions[1] = lastPosition
        }
    }

    abstract fun onScrolled(firstPosition: Int, lastPosition: Int, itemCount: Int, scrollState: Int)
}
