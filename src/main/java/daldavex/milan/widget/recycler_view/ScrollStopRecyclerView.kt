/*
 * RecyclerView that halts any running scroll or fling the moment a finger touches down, then
 * leaves the rest of touch interception to RecyclerView itself.
 */
package daldavex.milan.widget.recycler_view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

class ScrollStopRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Calling stopScroll before the super call means the default interception logic sees a
            // list that has already stopped moving.
            stopScroll()
        }
        return super.onInterceptTouchEvent(ev)
    }
}
