/*
 * ViewModelProvider calls create with the requested class, and the when statement picks a
 * constructor by exact class match. It passes each model only the shared objects that model takes.
 * Any class not listed, including a subclass of a listed one, throws IllegalArgumentException.
 */
package de.mellavo.theme_store

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import de.mellavo.backup.GeneralPreferences
import de.mellavo.backup.PreferencesStore
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.details.DetailsViewModel
import de.mellavo.theme_store.store.StoreViewModel
import de.mellavo.theme_store.store.my_themes.MyThemesViewModel
import de.mellavo.theme_store.store.official_licensed_partners_screen.OfficialLicensedPartnersViewModel
import de.mellavo.theme_store.store.see_all.SeeAllViewModel
import de.mellavo.theme_store.store.start_screen.StartViewModel
import daldavex.milan.other.EventBus

/** Creates the theme store's view models with the app-wide objects they need. */
class ViewModelFactory(
    private val appContext: Context,
    private val eventBus: EventBus,
    private val generalPreferences: GeneralPreferences,
    private val preferencesStore: PreferencesStore,
    private val themeRepository: ThemeRepository
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked, but each branch builds an instance of exactly the class it matched,
     * so the result is a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // StoreViewModel and DetailsViewModel are the only models given the application context
        // and the general preferences.
        StoreViewModel::class.java -> StoreViewModel(appContext, generalPreferences, themeRepository)
        StartViewModel::class.java -> StartViewModel(themeRepository)
        SeeAllViewModel::class.java -> SeeAllViewModel(themeRepository)
        MyThemesViewModel::class.java -> MyThemesViewModel(themeRepository)
        OfficialLicensedPartnersViewModel::class.java -> OfficialLicensedPartnersViewModel(themeRepository)
        // DetailsViewModel alone also receives the event bus and the preferences store.
        DetailsViewModel::class.java ->
            DetailsViewModel(appContext, eventBus, themeRepository, generalPreferences, preferencesStore)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
