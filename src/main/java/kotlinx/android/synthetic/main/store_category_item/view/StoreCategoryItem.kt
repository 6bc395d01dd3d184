// The views of layout store_category_item, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.store_category_item.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import de.mellavo.theme_store.R

val View.titleText: TextView get() = findViewById(R.id.titleText)
val View.subtitleText: TextView get() = findViewById(R.id.subtitleText)
val View.showAllButton: TextView get() = findViewById(R.id.showAllButton)
val View.screenshotsRecyclerView: RecyclerView get() = findViewById(R.id.screenshotsRecyclerView)
