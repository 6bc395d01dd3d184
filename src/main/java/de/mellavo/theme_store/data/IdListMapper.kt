package de.mellavo.theme_store.data

import io.reactivex.functions.Function

internal object IdListMapper : Function<List<Long>, List<Long>> {

  override fun apply(ids: List<Long>): List<Long> = ids
}
