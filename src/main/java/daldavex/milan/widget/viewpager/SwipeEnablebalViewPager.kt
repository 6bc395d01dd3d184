/*
 * Lets callers switch user swiping on or off at run time. With NONE, both touch hooks return false
 * and the pager ignores drags.
 */
package daldavex.milan.widget.viewpager

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/** A [ViewPager] whose swiping can be turned off; its pages still change from code. */
class SwipeEnablebalViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    enum class SwipeDirection { ALL, NONE }

    /**
     * Starts at ALL, so a new pager swipes like a plain ViewPager.
     */
    private var direction = SwipeDirection.ALL

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        this.direction = direction
    }

    /**
     * The && short-circuits: with NONE the superclass never sees the event, so no drag begins and
     * the touch goes to the children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        direction == SwipeDirection.ALL && super.onInterceptTouchEvent(event)

    override fun onTouchEvent(event: MotionEvent): Boolean = direction == SwipeDirection.ALL && super.onTouchEvent(event)
}
