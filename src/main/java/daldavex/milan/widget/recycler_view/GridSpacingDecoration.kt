/*
 * Item decoration that adds vertical gaps between grid rows and larger gaps above the first and
 * below the last row. Each item's row comes from its adapter position divided by the span count,
 * so every item is treated as taking exactly one span. Left and right offsets are only the view's
 * own padding, so columns get no extra spacing.
 */
package daldavex.milan.widget.recycler_view

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacingDecoration(
    private val gridLayoutManager: GridLayoutManager,
    private val spacing: Int,
    private val edgeSpacing: Int
) : RecyclerView.ItemDecoration() {

    private val spanCount = gridLayoutManager.spanCount
    private val orientation = gridLayoutManager.orientation
    /**
     * Integer half, added on each side of an inner row boundary; spacing 16 gives 8 + 8, while an
     * odd spacing such as 5 gives 2 + 2.
     */
    private val halfSpacing = spacing / 2

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?
    ) {
        // Uses the state's item count, so the last row is judged against the current adapter data;
        // a null state throws.
        val itemCount = state!!.itemCount
        val position = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound have no adapter position and keep whatever offsets
        // the outRect already held.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val top: Int
        val bottom: Int
        // Example: spacing 16 and edgeSpacing 24 give row 0 a top offset of paddingTop + 24 and
        // every later row paddingTop + 8.
        if (isNotFirstRow(position)) {
            top = view.paddingTop + halfSpacing
        } else {
            top = view.paddingTop + edgeSpacing
        }

        if (isNotLastRow(position, itemCount)) {
            bottom = view.paddingBottom + halfSpacing
        } else {
            bottom = view.paddingBottom + edgeSpacing
        }

        // The view's padding is added into the offsets, so it counts twice: once inside the view
        // and once as decoration space.
        outRect.set(view.paddingStart, top, view.paddingEnd, bottom)
    }

    fun isNotFirstRow(position: Int): Boolean {
        val row = position / spanCount
        return row != 0
    }

    fun isNotLastRow(position: Int, itemCount: Int): Boolean {
        val rowCount = getRowCount(itemCount)
        // Example: spanCount 3 and 7 items give 3 rows, so position 6 is in row 2 and counts as
        // the last row.
        val row = position / spanCount
        return row != rowCount - 1
    }

    // Number of rows, rounded up for a partly filled last row
    fun getRowCount(itemCount: Int): Int {
        // With spanCount 3, 7 items give (7 + 2) / 3 = 3; 0 items give 0.
        return (itemCount + (spanCount - 1)) / spanCount
    }
}
