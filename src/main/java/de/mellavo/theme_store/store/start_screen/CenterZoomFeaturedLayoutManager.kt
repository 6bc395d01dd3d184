/*
 * Lays out a horizontal carousel in which each child scales and its shadow fades according to its
 * distance from the horizontal center. After every scroll, and after each layout pass, it measures
 * how far each child's midpoint is from the center. Both values change linearly up to spread times
 * half the width, then stay fixed. Chainable setters change the shrink and spread values, which
 * apply on the next layout or scroll.
 */
package de.mellavo.theme_store.store.start_screen

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import de.mellavo.theme_store.R

class CenterZoomFeaturedLayoutManager : LinearLayoutManager {

    private var spread = DEFAULT_SPREAD
    private var shrink = DEFAULT_SHRINK


    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean)
            : super(context, orientation, reverseLayout)


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll applies the scale and shadow to freshly laid out children without
        // moving them.
        scrollHorizontallyBy(0, recycler, state)
    }


    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // In vertical orientation nothing scrolls horizontally and no scaling is applied.
        if (orientation == LinearLayoutManager.HORIZONTAL) {

            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

            val midpoint = width / 2f
            val d0 = 0f
            // The distance at which the effect saturates. With width 1000 and spread 0.75, it is
            // 0.75 × 500 = 375 pixels from the center.
            val d1 = spread * midpoint
            val s0 = 1f
            val s1 = 1f - shrink

            // Children shrink and lose their shadow the closer they get to the center
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                val d = Math.min(d1, Math.abs(midpoint - childMidpoint))
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = scale
                child.scaleY = scale

                val alpha = calculateAlpha(child, d0, d1, 1f, 0f, midpoint)
                // Every child layout must contain a view with id shadowView.
                child.findViewById<View>(R.id.shadowView).alpha = alpha
            }

            return scrolled
        }

        return 0
    }


    /**
     * Scale at the saturation distance is 1 minus this value, so 0.5 halves far-off children.
     */
    fun setShrink(shrink: Float): CenterZoomFeaturedLayoutManager {
        this.shrink = shrink
        return this
    }

    fun setSpread(spread: Float): CenterZoomFeaturedLayoutManager {
        this.spread = spread
        return this
    }



    /**
     * Uses the same clamped linear interpolation as the scale. It goes from `from` at distance
     * `min` to `to` at distance `max` and above.
     */
    private fun calculateAlpha(view: View, min: Float, max: Float, from: Float, to: Float, center: Float): Float {
        val childMidpoint = (getDecoratedRight(view) + getDecoratedLeft(view)) / 2f
        val d = Math.min(max, Math.abs(center - childMidpoint))
        val alpha = from + (to - from) * (d - min) / (max - min)

        return alpha
    }


    companion object {
        private const val DEFAULT_SPREAD = 0.75f
        private const val DEFAULT_SHRINK = 0.5f
    }
}
