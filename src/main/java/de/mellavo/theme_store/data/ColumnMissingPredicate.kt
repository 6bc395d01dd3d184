package de.mellavo.theme_store.data

import android.util.Log
import io.reactivex.functions.Predicate

/** Matches errors reporting that a queried column does not exist. */
internal object ColumnMissingPredicate : Predicate<Throwable> {
  override fun test(error: Throwable): Boolean {
    val e = error.message
    Log.d(ThemeRepository.logTag, "getThemeDetails() :: $e")
    // Both phrases must appear, ignoring case; a null message or any other exception type never
    // matches.
    return error is IllegalArgumentException &&
        e != null &&
        e.lowercase().contains("column") &&
        e.lowercase()
            .contains("does not exist")
  }
}
