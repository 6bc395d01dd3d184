/*
 * Subclasses create each page view and a holder for it. instantiateItem binds the item at that
 * position, adds the view to the pager and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it from the container.
 */
package daldavex.milan.widget.viewpager

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

/** A [PagerAdapter] over [data]: each page is a view that a [ViewHolder] binds to its item. */
abstract class BasePagerAdapter<T>(private val data: List<T>) : PagerAdapter() {

    abstract class ViewHolder<T>(val view: View) {
        abstract fun bind(model: T)
    }

    abstract fun createView(position: Int, pager: ViewPager): View

    abstract fun makeHolder(view: View, position: Int): ViewHolder<T>

    /**
     * Throws IndexOutOfBoundsException for a position outside data.
     */
    fun getItem(position: Int): T = data[position]

    override fun getCount(): Int = data.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(position, container as ViewPager)
        // The holder is not kept, so each page is bound once, when the pager creates it.
        makeHolder(view, position).bind(getItem(position))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
