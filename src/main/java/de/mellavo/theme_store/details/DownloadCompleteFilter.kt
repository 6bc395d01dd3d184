package de.mellavo.theme_store.details

import io.reactivex.functions.Predicate

// Lets through a progress of 100 and the Int.MIN_VALUE marker.
internal object DownloadCompleteFilter : Predicate<Int> {
    override fun test(it: Int): Boolean = it == 100 || it == Int.MIN_VALUE
}
