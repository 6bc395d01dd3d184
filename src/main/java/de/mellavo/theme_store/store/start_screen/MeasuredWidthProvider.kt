/*
 * Reports the parent's last measured width, zero before layout.
 */
package de.mellavo.theme_store.store.start_screen

import android.view.ViewGroup

class MeasuredWidthProvider internal constructor(private val parent: ViewGroup) : FeaturedAdapter.WidthProvider {
    override fun getWidth(): Int = parent.measuredWidth
}
