// The views of layout item_store_featured_section, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.item_store_featured_section.view

import android.support.v7.widget.RecyclerView
import android.view.View
import de.mellavo.theme_store.R

val View.featuredRecyclerView: RecyclerView get() = findViewById(R.id.featuredRecyclerView)
