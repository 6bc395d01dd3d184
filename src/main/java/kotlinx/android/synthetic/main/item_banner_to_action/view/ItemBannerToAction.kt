// The views of layout item_banner_to_action, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.item_banner_to_action.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.mellavo.theme_store.R

val View.bannerImage: ImageView get() = findViewById(R.id.bannerImage)
val View.bannerShowAllButton: TextView get() = findViewById(R.id.bannerShowAllButton)
val View.bannerTitleText: TextView get() = findViewById(R.id.bannerTitleText)
val View.bannerSubtitleText: TextView get() = findViewById(R.id.bannerSubtitleText)
