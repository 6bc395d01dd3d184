/*
 * Dagger module that builds store-screen dependencies from the running StoreActivity: a slide
 * pager adapter, an ActivityHolder, a FirebaseAuthInteractor and a FirebaseAnalytics instance.
 * Each provider takes the activity as its context, and the shared EventBus goes to both the
 * adapter and the interactor.
 */
package de.mellavo.theme_store.store

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import dagger.Module
import dagger.Provides
import de.mellavo.theme_store.R
import de.mellavo.theme_store.data.ThemeRepository
import daldavex.milan.other.EventBus

@Module
class StoreModule {

    @Provides
    fun provideSlidesSheet(context: StoreActivity, eventBus: EventBus): SlidePagerAdapter {
        // Four slide items, each wrapping one bottom-sheet layout resource, are listed from
        // slide_0 to slide_3.
        val items: List<SlidePagerAdapter.SlideItem> = listOf(
                SlidePagerAdapter.SlideItem(R.layout.bottom_sheet_store_slide_0),
                SlidePagerAdapter.SlideItem(R.layout.bottom_sheet_store_slide_1),
                SlidePagerAdapter.SlideItem(R.layout.bottom_sheet_store_slide_2),
                SlidePagerAdapter.SlideItem(R.layout.bottom_sheet_store_slide_3)
        )
        return SlidePagerAdapter(context, items, eventBus)
    }

    @Provides
    fun provideStoreNavigator(context: StoreActivity): ActivityHolder = ActivityHolder(context)

    /**
     * The same StoreActivity instance is passed as both the first and the last constructor
     * argument.
     */
    @Provides
    fun provideFirebaseAuthInteractor(context: StoreActivity, firebaseAuth: FirebaseAuth,
                              eventBus: EventBus, themeRepository: ThemeRepository): FirebaseAuthInteractor =
            FirebaseAuthInteractor(context, firebaseAuth, eventBus, themeRepository, context)

    @Provides
    fun provideFirebaseAnalytics(activity: StoreActivity): FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
}
