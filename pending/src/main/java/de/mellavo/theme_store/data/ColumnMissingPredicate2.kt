package de.mellavo.theme_store.data

import android.util.Log
import io.reactivex.functions.Predicate

/** Matches errors reporting that a queried column does not exist. */
internal object ColumnMissingPredicate2 : Predicate<Throwable> {
  override fun test(error: Throwable): Boolean {
    val e = error.message
    Log.d(ThemeRepository.defaultType, "getThemeDetails() :: $e")
    return error is IllegalArgumentException &&
        e != null &&
        e.toLowerCase()
            .contains("column") && e.toLowerCase()
        .contains("does not exist")
  }
}
