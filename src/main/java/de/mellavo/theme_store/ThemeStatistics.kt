/*
 * Each call builds a struct stamped with the current time in milliseconds and the app's package
 * name, then hands the request to send. send subscribes on the io scheduler and only logs a
 * failure. Nothing is returned and the subscription is not kept, so a sent request cannot be
 * cancelled or awaited.
 */
package de.mellavo.theme_store

import android.content.Context
import android.util.Log
import de.mellavo.theme_store.data.api.StatisticsApi
import de.mellavo.theme_store.data.models.statistics.SamsungThemeStoreOpenStruct
import de.mellavo.theme_store.data.models.statistics.ThemePurchaseStruct
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/** Sends the statistics server a theme's purchase or its opening in the Samsung theme store. */
object ThemeStatistics {
    private const val TAG = "ThemeStatistics"

    fun notifyPurchase(
        api: StatisticsApi, context: Context, themeId: Long, themeName: String,
        currency: String, price: Int, userId: String
    ) = send(api.notifyThemePurchased(ThemePurchaseStruct(
        System.currentTimeMillis(), context.packageName, userId, themeId, themeName, currency, price)))

    fun notifyStoreOpened(api: StatisticsApi, context: Context, themeId: Long, themeName: String, userId: String) =
        send(api.notifySamsungThemeStoreOpened(SamsungThemeStoreOpenStruct(
            System.currentTimeMillis(), context.packageName, userId, themeId, themeName)))

    /**
     * The error consumer keeps a failed request from reaching RxJava's global error handler; the
     * failure is only written to the warning log.
     */
    private fun send(request: Completable) {
        request.subscribeOn(Schedulers.io())
            .subscribe({ }, { Log.w(TAG, "Statistics not sent", it) })
    }
}
