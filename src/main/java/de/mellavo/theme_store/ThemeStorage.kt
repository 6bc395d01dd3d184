/*
 * Returns the app-private "themes" directory, which Context.getDir creates if it does not yet
 * exist.
 */
package de.mellavo.theme_store

import android.content.Context
import java.io.File

class ThemeStorage {
    companion object {
        fun getThemesDir(context: Context): File {
            return context.getDir("themes",
                    Context.MODE_PRIVATE
            )
        }
    }
}
