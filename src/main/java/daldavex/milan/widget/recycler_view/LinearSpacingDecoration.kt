/*
 * Item decoration that puts a fixed gap in front of every item except the first, so gaps appear
 * only between items. Offsets start from the view's own padding, and the orientation value picks
 * the side: TRAILING adds to the top, any other value to the left.
 */
package daldavex.milan.widget.recycler_view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class LinearSpacingDecoration(
    private val spacing: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * LEADING is never compared, so any value other than TRAILING adds the gap on the left.
         */
        val LEADING = 0
        val TRAILING = 1
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?
    ) {
        // The default zeroes outRect; each branch then overwrites all four sides.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // The first item gets no gap, so nothing is added before the start of the list, and none
        // after the last item either.
        if (position == 0) {
            outRect.set(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                view.paddingBottom
            )
        } else {
            outRect.set(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                view.paddingBottom
            )
            // Example: 3 items with spacing 8 in TRAILING mode give item 0 a top offset of
            // paddingTop and items 1 and 2 paddingTop + 8.
            if (orientation == TRAILING) {
                outRect.set(
                    view.paddingLeft,
                    view.paddingTop + spacing,
                    view.paddingRight,
                    view.paddingBottom
                )
            } else {
                outRect.set(
                    view.paddingLeft + spacing,
                    view.paddingTop,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }
    }
}
