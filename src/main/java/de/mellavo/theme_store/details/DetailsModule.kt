/*
 * Dagger module that builds the objects the theme details screen needs from the DetailsActivity it
 * is given: list layout and snapping helpers, spacing decorations, the similar-themes adapter, and
 * the interactors for details, billing and Firebase sign-in. Providers feed one another: the
 * LayoutInflater goes into the adapter, and the billing and auth interactors built here go into
 * DetailsInteractor. No provider carries a scope annotation, so each injection builds a new
 * instance.
 */
package de.mellavo.theme_store.details

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SnapHelper
import android.view.Gravity
import android.view.LayoutInflater
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import dagger.Module
import dagger.Provides
import de.mellavo.backup.GeneralPreferences
import de.mellavo.backup.PreferencesStore
import de.mellavo.theme_store.R
import de.mellavo.theme_store.ViewModelFactory
import de.mellavo.theme_store.billing.InAppBillingInteractor
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.api.StatisticsApi
import de.mellavo.theme_store.data.api.ThemeStoreApi
import de.mellavo.theme_store.store.FirebaseAuthInteractor
import daldavex.milan.other.EventBus
import daldavex.milan.widget.recycler_view.ItemSpacingDecoration
import daldavex.milan.widget.recycler_view.LinearSpacingDecoration

@Module
class DetailsModule {

    /**
     * GravitySnapHelper with Gravity.START settles the nearest item's start edge into place after
     * a scroll or fling.
     */
    @Provides
    fun provideStartSnapHelper(): SnapHelper = com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(Gravity.START)

    /**
     * This is a horizontal, non-reversed layout. A fresh instance per request matters, because a
     * LayoutManager can be attached to only one RecyclerView.
     */
    @Provides
    fun provideHorizontalLayoutManager(
        context: DetailsActivity
    ): LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    @Provides
    fun provideThemeDetailsAdapter(
        layoutInflater: LayoutInflater
    ): ThemeDetailsAdapter = ThemeDetailsAdapter(layoutInflater)

    /**
     * Both spacing providers read pixel sizes from the activity's dimension resources and pass
     * LinearSpacingDecoration.LEADING. This one uses the similar-themes divider, and the next uses
     * the horizontal margin with ItemSpacingDecoration.
     */
    @Provides
    fun provideSimilarThemesDecoration(
        context: DetailsActivity
    ): LinearSpacingDecoration = LinearSpacingDecoration(
        context.resources.getDimensionPixelSize(R.dimen.themes_details_similar_themes_divider),
        LinearSpacingDecoration.LEADING
    )

    @Provides
    fun provideHorizontalMarginDecoration(
        context: DetailsActivity
    ): ItemSpacingDecoration = ItemSpacingDecoration(
        context.resources.getDimensionPixelSize(R.dimen.themes_horizontal_margin),
        LinearSpacingDecoration.LEADING
    )

    @Provides
    fun provideLayoutInflater(context: DetailsActivity): LayoutInflater {
        return LayoutInflater.from(context)
    }

    /**
     * The dependencies are passed to the constructor in the same order as the parameters. The
     * billing and auth interactors resolve to the providers further down in this module.
     */
    @Provides
    fun provideDetailsInteractor(
        context: DetailsActivity,
        statisticsApiService: StatisticsApi,
        viewModelFactory: ViewModelFactory,
        themeRepository: ThemeRepository,
        generalPreferences: GeneralPreferences,
        cloudBackedPreferences: PreferencesStore,
        firebaseAuth: FirebaseAuth,
        eventBus: EventBus,
        inAppBillingInteractor: InAppBillingInteractor,
        firebaseAuthInteractor: FirebaseAuthInteractor
    ): DetailsInteractor = DetailsInteractor(
        context,
        statisticsApiService,
        viewModelFactory,
        themeRepository,
        generalPreferences,
        cloudBackedPreferences,
        firebaseAuth,
        eventBus,
        inAppBillingInteractor,
        firebaseAuthInteractor
    )

    @Provides
    fun provideInAppBillingInteractor(
        context: DetailsActivity,
        apiService: ThemeStoreApi,
        firebaseAuth: FirebaseAuth
    ): InAppBillingInteractor =
        InAppBillingInteractor(context, apiService, firebaseAuth)

    @Provides
    fun provideFirebaseAuthInteractor(
        context: DetailsActivity,
        firebaseAuth: FirebaseAuth,
        eventBus: EventBus,
        themeRepository: ThemeRepository
    ): FirebaseAuthInteractor {
        // The activity is passed twice: once as the context, and again as the fifth argument,
        // whose role is set by FirebaseAuthInteractor's constructor.
        return FirebaseAuthInteractor(
            context, firebaseAuth, eventBus, themeRepository, context
        )
    }

    /**
     * FirebaseAnalytics.getInstance returns a shared instance, so repeated injections reuse it.
     */
    @Provides
    fun provideFirebaseAnalytics(activity: DetailsActivity): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(activity)
    }

}
