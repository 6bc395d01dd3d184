/*
 * LinearLayoutManager that scales each child down by its distance from the list's center along the
 * layout axis. Layout and every scroll on the matching axis rescale all attached children after
 * the scroll is applied, so the item nearest the center looks largest. Only the method for the
 * current orientation acts; the other returns 0 and neither scrolls nor rescales.
 */
package daldavex.milan.widget.recycler_view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class CenterZoomLayoutManager : LinearLayoutManager {

    companion object {
        private const val DEFAULT_SCALE_RANGE = 0.75f
        private const val DEFAULT_MIN_SCALE = 0.5f
    }

    /**
     * Fraction of the half-size over which scaling ramps; children farther than this from the
     * center keep the smallest scale.
     */
    private var scaleRange = DEFAULT_SCALE_RANGE
    private var minScale = DEFAULT_MIN_SCALE

    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    /**
     * Scrolling by 0 after layout applies scaling to freshly laid-out children without moving
     * them; only the call matching the orientation has any effect.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        scrollHorizontallyBy(0, recycler, state)
        scrollVerticallyBy(0, recycler, state)
    }

    override fun scrollHorizontallyBy(
        dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?
    ): Int {
        if (orientation == RecyclerView.HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

            // Center of the list in pixels; child centers are compared with it after super has
            // moved the children.
            var mid = width / 2f
            val d0 = 0f
            val d1 = scaleRange * mid
            val s0 = 1f
            // The floor scale is 1 - minScale, so with the default 0.5 children shrink to half
            // size.
            val s1 = 1f - minScale
            // Children shrink linearly with their distance from the center, down to s1 at d1
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                // Example: width 1000 gives mid 500 and d1 375; a child centered at 700 is 200
                // away, so scale = 1 - 0.5 * 200 / 375 ≈ 0.73, and a child at 100 is capped at
                // 375, giving 0.5.
                val scale = s0 + (s1 - s0) * (Math.min(d1, Math.abs(mid - childMid)) - d0) / (d1 - d0)
                child!!.scaleX = scale
                child.scaleY = scale
            }
            return scrolled
        }
        // Horizontal scrolling is refused outright in a vertical list.
        return 0
    }

    override fun scrollVerticallyBy(
        dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?
    ): Int {
        if (orientation == RecyclerView.VERTICAL) {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)

            // Same ramp as the horizontal case, measured with height and decorated top and bottom
            // edges.
            val mid = height / 2f
            val d0 = 0f
            val d1 = scaleRange * mid
            val s0 = 1f
            val s1 = 1f - minScale
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val childMid = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                val scale = s0 + (s1 - s0) * (Math.min(d1, Math.abs(mid - childMid)) - d0) / (d1 - d0)
                child!!.scaleX = scale
                child.scaleY = scale
            }
            return scrolled
        }
        return 0
    }
}
