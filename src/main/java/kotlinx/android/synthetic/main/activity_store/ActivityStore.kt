// The views of layout activity_store, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.activity_store

import android.app.Activity
import android.support.v4.widget.DrawerLayout
import android.view.View
import de.mellavo.theme_store.R

val Activity.drawerLayout: DrawerLayout get() = findViewById(R.id.drawerLayout)
val Activity.bottomSheetStoreView: View get() = findViewById(R.id.bottomSheetStoreView)
