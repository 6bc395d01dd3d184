/*
 * Provides the theme store's shared objects to Dagger, from storage and sign-in up to the
 * repository and view-model factory built on them. Each server API gets its own Retrofit from
 * retrofit, with the injected Gson for conversion and RxJava 2 call adapters. Its base URL is read
 * from a system property each time the provider runs. No provider here carries a scope annotation,
 * so each injection runs its provider again.
 */
package de.mellavo.theme_store

import android.arch.persistence.room.Room
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import daldavex.milan.other.EventBus
import de.mellavo.backup.GeneralPreferences
import de.mellavo.backup.PreferencesStore
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.api.StatisticsApi
import de.mellavo.theme_store.data.api.ThemeStoreApi
import de.mellavo.theme_store.data.local.AppDatabase
import de.mellavo.theme_store.data.local.BannerPreferences
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The theme store's app-wide objects. The servers' base URLs are settings: the system properties
 * [API_URL_PROPERTY] and [STATISTICS_URL_PROPERTY].
 */
@Module
class ThemeModule {

    @Provides
    fun provideAppDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "theme_store.db").build()

    @Provides
    fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    @Provides
    fun provideBannerPreferences(context: Context, gson: Gson): BannerPreferences = BannerPreferences(context, gson)

    @Provides
    fun provideRetrofit(gson: Gson): Retrofit = retrofit(System.getProperty(API_URL_PROPERTY, "http://localhost:8478/"), gson)

    @Provides
    fun provideThemeApi(retrofit: Retrofit): ThemeStoreApi = retrofit.create(ThemeStoreApi::class.java)

    @Provides
    fun provideThemeRepository(
        context: Context, api: ThemeStoreApi, database: AppDatabase, bannerPreferences: BannerPreferences,
        generalPreferences: GeneralPreferences, firebaseAuth: FirebaseAuth
    ): ThemeRepository = ThemeRepository(context, api, database, bannerPreferences, generalPreferences, firebaseAuth)

    @Provides
    fun provideStatisticsApi(gson: Gson): StatisticsApi =
        retrofit(System.getProperty(STATISTICS_URL_PROPERTY, "http://localhost:8479/"), gson)
            .create(StatisticsApi::class.java)

    @Provides
    fun provideViewModelFactory(
        context: Context, eventBus: EventBus, generalPreferences: GeneralPreferences,
        preferencesStore: PreferencesStore, themeRepository: ThemeRepository
    ): ViewModelFactory = ViewModelFactory(context, eventBus, generalPreferences, preferencesStore, themeRepository)

    private fun retrofit(baseUrl: String, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    companion object {
        const val API_URL_PROPERTY = "theme_store.api_url"
        const val STATISTICS_URL_PROPERTY = "theme_store.statistics_url"
    }
}
