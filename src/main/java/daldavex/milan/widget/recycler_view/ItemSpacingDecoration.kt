/*
 * Item decoration whose offsets start from the view's own padding, with extra space added only
 * before the first item and after the last. The orientation value picks the axis: TRAILING_TYPE
 * uses top and bottom, any other value uses left and right.
 */
package daldavex.milan.widget.recycler_view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Adds a spacing to first and last item in [RecyclerView] depending on selected [orientation].
 */
class ItemSpacingDecoration(
    private val spacing: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    /**
     * LEADING_TYPE is public but never compared; any orientation other than 1 selects the left and
     * right branch.
     */
    companion object {
        val LEADING_TYPE = 0
        private val TRAILING_TYPE = 1
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?
    ) {
        // The default sets outRect to zero; every branch below then overwrites all four sides.
        super.getItemOffsets(outRect, view, parent, state)
        // A null state throws here.
        val itemCount = state!!.itemCount
        val position = parent.getChildAdapterPosition(view)

        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // Position 0 always takes this branch, so in a one-item list the single item gets only the
        // leading space and no trailing space.
        if (position == 0) {
            if (orientation == TRAILING_TYPE) {
                outRect.set(
                    view.paddingLeft,
                    view.paddingTop + spacing,
                    view.paddingRight,
                    view.paddingBottom
                )
            } else {
                // Left and right are absolute, so in right-to-left layouts the space still lands
                // on the physical left of the first item.
                outRect.set(
                    view.paddingLeft + spacing,
                    view.paddingTop,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        } else {
            // Example: 5 items and spacing 12 in TRAILING_TYPE mode give position 4 a bottom
            // offset of paddingBottom + 12.
            if (itemCount > 0 && position == itemCount - 1) {
                if (orientation == TRAILING_TYPE) {
                    outRect.set(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        view.paddingBottom + spacing
                    )
                } else {
                    outRect.set(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight + spacing,
                        view.paddingBottom
                    )
                }
            } else {
                // Middle items only get their own padding as offsets.
                outRect.set(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }
    }
}
