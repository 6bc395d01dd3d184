/*
 * LinearLayoutManager whose scrolling on each axis also depends on a per-axis flag; it is open so
 * subclasses can extend it.
 */
package daldavex.milan.widget.recycler_view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet

open class ScrollingEnableableLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    /**
     * Four-argument constructor matching the signature used when a layout manager is named in XML
     * attributes.
     */
    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Flags can only narrow the parent's answer: false blocks that axis, while true defers to
     * LinearLayoutManager, which allows only its orientation's axis.
     */
    private var horizontalScrollEnabled = true
    private var verticalScrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return horizontalScrollEnabled && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return verticalScrollEnabled && super.canScrollVertically()
    }
}
