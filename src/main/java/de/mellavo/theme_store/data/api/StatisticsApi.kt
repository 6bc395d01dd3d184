/*
 * Declares the Retrofit interface for two statistics notifications. Each sends its struct as the
 * body of a PUT and returns a Completable that only signals success or failure.
 */
package de.mellavo.theme_store.data.api

import de.mellavo.theme_store.data.models.statistics.SamsungThemeStoreOpenStruct
import de.mellavo.theme_store.data.models.statistics.ThemePurchaseStruct
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.PUT

interface StatisticsApi {
    @PUT("notify_samsung_ts_opened.php")
    fun notifySamsungThemeStoreOpened(@Body samsungThemeStoreOpenStruct: SamsungThemeStoreOpenStruct): Completable

    @PUT("notify_theme_purchased.php")
    fun notifyThemePurchased(@Body themePurchaseStruct: ThemePurchaseStruct): Completable

    companion object {
        private val TAG = "StatisticsApiService"
    }
}
