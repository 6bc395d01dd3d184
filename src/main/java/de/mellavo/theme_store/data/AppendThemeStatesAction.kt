package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.local.ThemeStateSubject
import io.reactivex.functions.Action

internal class AppendThemeStatesAction(
  private val subject: ThemeStateSubject,
  private val items: List<Any>) : Action {

  override fun run() {
    subject.insertAll(items)
  }
}
