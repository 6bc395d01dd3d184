/*
 * An RxJava Action that does nothing, used when a refresh completes.
 */
package de.mellavo.theme_store.store.my_themes

import io.reactivex.functions.Action

internal object RefreshNoOpAction: Action {
    override fun run() = Unit
}
