/*
 * Handles the actions offered on a theme details screen. The main action button leads to one of
 * these: opening a Play listing, applying or downloading an owned theme, handing off to Samsung's
 * theme store, claiming a free theme, or starting a paid in-app purchase. Other actions navigate
 * to store listings, show the rating dialog or open images fullscreen. Repository work runs on the
 * io scheduler and reports back on the main thread. Results are written into the shared view model
 * state in place, and the value is reassigned so observers see the change. Purchases made while
 * signed out are parked until resumePendingPurchase is called after sign-in, and dispose should be
 * called when the screen goes away.
 */
package de.mellavo.theme_store.details

import android.app.ActivityOptions
import android.arch.lifecycle.ViewModelProviders
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.util.Log
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import com.google.firebase.auth.FirebaseAuth
import de.mellavo.IBaseApplication
import de.mellavo.backup.GeneralPreferences
import de.mellavo.backup.PreferencesStore
import de.mellavo.theme_store.R
import de.mellavo.theme_store.StoreSource
import de.mellavo.theme_store.ThemeStoreHelper
import de.mellavo.theme_store.ThemeStatistics
import de.mellavo.theme_store.ThemeStorage
import de.mellavo.theme_store.ViewModelFactory
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.api.StatisticsApi
import de.mellavo.theme_store.data.models.StoreItem
import de.mellavo.theme_store.data.models.ThemeDetails
import de.mellavo.theme_store.data.models.ThemeState
import de.mellavo.theme_store.details.fullscreen.FullscreenActivity
import de.mellavo.theme_store.details.rate.RateThemeDialog
import de.mellavo.theme_store.logApplyTheme
import de.mellavo.theme_store.logAddFreeTheme
import de.mellavo.theme_store.logBeginCheckoutTheme
import de.mellavo.theme_store.logCancelGivingRating
import de.mellavo.theme_store.logDownloadTheme
import de.mellavo.theme_store.logGiveRating
import de.mellavo.theme_store.logInAppPurchaseTheme
import de.mellavo.theme_store.logOpenInSamsungThemeStore
import de.mellavo.theme_store.billing.InAppBillingInteractor
import de.mellavo.theme_store.store.FirebaseAuthInteractor
import de.mellavo.theme_store.store.StoreActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import daldavex.milan.utils.DeviceUtils
import daldavex.milan.other.EventBus
import java.io.File

/**
 * Holds the screen's activity and the services it needs. Creating an instance immediately resolves
 * the view model through the given factory.
 */
class DetailsInteractor(
    val activity: DetailsActivity,
    val statisticsApiService: StatisticsApi,
    private val viewModelFactory: ViewModelFactory,
    val themeRepository: ThemeRepository,
    val generalPreferences: GeneralPreferences,
    private val cloudBackedPreferences: PreferencesStore,
    val firebaseAuth: FirebaseAuth,
    val eventBus: EventBus,
    private val billingInteractor: InAppBillingInteractor,
    private val firebaseAuthInteractor: FirebaseAuthInteractor
) {

    companion object {
        private const val TAG = "DetailsInteractor"

        /**
         * Tag used for the Crashlytics debug logs written while applying a theme.
         */
        internal val tag: String
            get() = TAG
    }

    /**
     * Only the download-URL request is stored here, and it is replaced on each download. dispose
     * cancels it.
     */
    private var disposable: Disposable? = null

    /**
     * Subscription of the most recent paid billing flow. It is replaced on each paid purchase and
     * cancelled in dispose.
     */
    private var purchaseDisposable: Disposable? = null

    /**
     * The "not purchased" notice from showRatingDialog. Any earlier one is dismissed before a new
     * one is built.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Theme picked while signed out. resumePendingPurchase replays it once a user exists and then
     * clears it.
     */
    private var pendingDetails: ThemeDetails? = null

    /**
     * True from the start of applyTheme until the integrity check fails, the check errors, or
     * clearApplying runs. While it is set, warnIfApplying reports busy and dismissDialogs finishes
     * the activity.
     */
    private var applying = false

    /**
     * Scoped to the activity through ViewModelProviders, so the instance outlives configuration
     * changes and matches what other callers get for this activity.
     */
    private val viewModel = ViewModelProviders.of(activity, viewModelFactory).get(DetailsViewModel::class.java)

    /**
     * Signed out: parks the theme and starts sign-in. Signed in: logs checkout and starts billing
     * for googleIabSku. On a billing result it shows a spinner, records the purchase in the
     * repository, and reports analytics and statistics. Billing failures only show a toast.
     */
    private fun purchasePaid(b: ThemeDetails) {
        if (firebaseAuth.currentUser == null) {
            pendingDetails = b
            firebaseAuthInteractor.toggleSignIn()
        } else {
            activity.firebaseAnalytics.logBeginCheckoutTheme(b, StoreSource.getStoreName())
            purchaseDisposable = billingInteractor.purchase(b.googleIabSku, Consumer {
                (viewModel.state.value as DetailsModel?)?.showIndefiniteProgress = true
                // Reassigning the same object is what notifies observers of the in-place flag
                // change. Without it the spinner would not appear.
                viewModel.state.value = viewModel.state.value
                // Once the repository confirms, the spinner is hidden and the local details are
                // flagged purchased. That flag routes the next action click to download or apply.
                themeRepository.markPurchased(b.id, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Action {
                            (viewModel.state.value as DetailsModel?)?.showIndefiniteProgress = false
                            (viewModel.state.value as DetailsModel?)?.themeDetails?.purchased = true
                            viewModel.state.value = viewModel.state.value
                        },
                        Consumer { e ->
                            e.printStackTrace()
                            (viewModel.state.value as DetailsModel?)?.showIndefiniteProgress = false
                            viewModel.state.value = viewModel.state.value
                            // Errors without a message are only printed, with no toast shown.
                            if (e.message != null) {
                                Toast.makeText(
                                    activity.applicationContext,
                                    activity.getString(R.string.theme_details_purchase_error, e.message!!),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    )
                // This is sent right after the repository call is subscribed, not after it
                // completes, so it is recorded whatever markPurchased returns.
                activity.firebaseAnalytics.logInAppPurchaseTheme(b)
                // The uid is read from whichever user is signed in when the billing result
                // arrives.
                ThemeStatistics.notifyPurchase(
                    statisticsApiService, activity.applicationContext, b.id, b.name,
                    b.currency, b.price, firebaseAuth.currentUser!!.uid
                )
            }, Consumer { error ->
                error.printStackTrace()
                if (error.message != null) {
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.theme_details_purchase_error, error.message!!),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        }
    }

    /**
     * Free themes skip billing. After the same sign-in gate as paid ones, the repository's
     * verifyPurchase is called with the theme id and SKU.
     */
    private fun purchaseFree(b: ThemeDetails) {
        if (firebaseAuth.currentUser == null) {
            pendingDetails = b
            firebaseAuthInteractor.toggleSignIn()
        } else {
            (viewModel.state.value as DetailsModel?)?.showIndefiniteProgress = true
            viewModel.state.value = viewModel.state.value
            themeRepository.verifyPurchase(b.id, b.googleIabSku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action {
                        (viewModel.state.value as DetailsModel?)?.showIndefiniteProgress = false
                        (viewModel.state.value as DetailsModel?)?.themeDetails?.purchased = true
                        viewModel.state.value = viewModel.state.value
                    },
                    Consumer { e ->
                        e.printStackTrace()
                        (viewModel.state.value as DetailsModel?)?.showIndefiniteProgress = false
                        viewModel.state.value = viewModel.state.value
                        if (e.message != null) {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.free_theme_details_add_error, e.message!!),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                )
            // As in purchasePaid, analytics and statistics go out immediately after subscribing,
            // independent of the verification outcome.
            activity.firebaseAnalytics.logAddFreeTheme(b)
            ThemeStatistics.notifyPurchase(
                statisticsApiService, activity.applicationContext, b.id, b.name,
                b.currency, b.price, firebaseAuth.currentUser!!.uid
            )
        }
    }

    /**
     * The statistics call uses the user id from cloudBackedPreferences rather than the Firebase
     * uid. The intent is then resolved only by its URI scheme.
     */
    private fun openSamsungStore(details: ThemeDetails) {
        activity.firebaseAnalytics.logOpenInSamsungThemeStore(details)
        ThemeStatistics.notifyStoreOpened(
            statisticsApiService, activity.applicationContext, details.id,
            details.name, cloudBackedPreferences.getUserId()
        )
        val intent = Intent()
        intent.data = Uri.parse("themestore://ProductDetail/" + details.samsungThemePackage)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        )
        // No ActivityNotFoundException handling is done here. onActionClicked only routes to this
        // method after isSamsungThemesAvailable returns true.
        activity.startActivity(intent)
    }

    /**
     * Writes DOWNLOADING first. Only once that write completes is the download URL fetched and
     * handed to viewModel.startDownload. A failed status write is only printed.
     */
    private fun downloadTheme(b: ThemeDetails) {
        activity.firebaseAnalytics.logDownloadTheme(b)
        themeRepository.setThemeStatus(b.id, ThemeState.Status.DOWNLOADING)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action {
                    disposable = themeRepository.getDownloadUrl(b.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { url ->
                                viewModel.startDownload(b, url)
                            },
                            Consumer { error ->
                                error.printStackTrace()
                                // Rolling back to NOT_DOWNLOADED makes the next action click fall
                                // into onActionClicked's else branch, so download can be retried.
                                themeRepository.setThemeStatus(b.id, ThemeState.Status.NOT_DOWNLOADED)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe()
                                Toast.makeText(
                                    activity.applicationContext,
                                    activity.getString(R.string.get_theme_download_url_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        )
                },
                Consumer<Throwable> { it.printStackTrace() }
            )
    }

    /**
     * Logs, marks the screen busy, writes APPLIED at once, shows progress at zero, and then checks
     * the theme files off the main thread. The check result decides between launching, posting an
     * event, or resetting.
     */
    private fun applyTheme(b: ThemeDetails) {
        activity.firebaseAnalytics.logApplyTheme(b)
        applying = true
        // Read before the APPLIED write below, so it reflects whether this theme was already
        // applied before the click.
        val reApplying = viewModel.state.value?.themeState?.status ==
                ThemeState.Status.APPLIED
        Crashlytics.log(
            Log.DEBUG, tag, "Apply theme with ID ${b.id} and re-applying " +
                    "set to $reApplying."
        )
        val ctx = activity.applicationContext
        val packageManager = ctx.packageManager
        // Precondition: the application object must implement IBaseApplication, or this cast
        // throws.
        val baseApp = ctx as IBaseApplication

        themeRepository.setThemeStatus(b.id, ThemeState.Status.APPLIED)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

        // Requires the view model state to be set already.
        viewModel.state.value!!.apply {
            installProgress = 0
            installProgressBarVisible = true
        }
        viewModel.state.value = viewModel.state.value

        checkThemeFiles(b.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { integralTheme ->
                    if (integralTheme) {
                        Crashlytics.log(Log.DEBUG, tag, "Theme files integrity confirmed.")
                        // Long.MIN_VALUE acts as "not yet set". While it holds, the launcher
                        // component is enabled and started directly, and the theme id is stored
                        // for the launcher's next resume. Once a timestamp is stored, later
                        // applies take the event branch instead.
                        if (generalPreferences.lastThemeAppliedTimestamp == Long.MIN_VALUE) {
                            // elapsedRealtime counts milliseconds since boot, not wall-clock time.
                            generalPreferences.lastThemeAppliedTimestamp = SystemClock.elapsedRealtime()
                            generalPreferences.applyThemeIdOnNextLauncherResume = b.id
                            Toast.makeText(
                                ctx, R.string.Applying_theme_ttt,
                                Toast.LENGTH_SHORT
                            ).show()
                            // DONT_KILL_APP keeps this process alive while the component state
                            // changes.
                            packageManager.setComponentEnabledSetting(
                                ComponentName(ctx, baseApp.launcherClass()),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP
                            )
                            activity.startActivity(Intent(ctx, baseApp.launcherClass()))
                            // Progress is completed only in this branch. In the event branch, the
                            // progress bar and the applying flag stay as set until something else
                            // clears them, such as clearApplying.
                            viewModel.state.value!!.apply {
                                installProgress = 100
                                installProgressBarVisible = false
                                themeState!!.status = ThemeState.Status.APPLIED
                            }
                            viewModel.state.value = viewModel.state.value
                        } else {
                            eventBus.post(
                                SetThemeEvent(
                                    viewModel.state.value?.themeDetails!!.id,
                                    reApplying
                                )
                            )
                        }
                    } else {
                        // On corrupt files the download is reset. If the theme was the applied
                        // one, the preferences return to defaults and listeners are told via the
                        // -1 theme id.
                        applying = false
                        Crashlytics.log(Log.DEBUG, tag, "Theme files corrupted.")
                        ThemeStoreHelper.resetThemeDownload(activity, themeRepository, b.id)

                        if (reApplying) {
                            generalPreferences.run {
                                // -1L stands for "no theme", matching the SetThemeEvent posted
                                // below.
                                themeId = -1L
                                appLabelTextColor = ContextCompat.getColor(
                                    activity, R.color.default_app_label_text
                                )
                                iconShape = null
                                setCustomFont(null)
                            }
                            eventBus.post(SetThemeEvent(-1L, false))
                        }

                        Toast.makeText(
                            activity.applicationContext,
                            R.string.theme_files_integrity_check_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                },
                Consumer { t ->
                    t.printStackTrace()
                    // On a check error only the busy flag is cleared. The APPLIED status written
                    // earlier is left as it is.
                    applying = false
                }
            )
    }

    // A theme is intact when its folder holds all expected files and at least three icons.
    private fun checkThemeFiles(themeId: Long): Single<Boolean> {
        // The callable runs on whatever scheduler the caller subscribes on, which is io in
        // applyTheme.
        return Single.fromCallable {
            val themeDir = File(ThemeStorage.getThemesDir(activity), themeId.toString())
            // A missing theme folder fails the check immediately.
            if (!themeDir.exists()) return@fromCallable false

            // The labelled return leaves the whole callable from inside the forEach lambda, so the
            // first missing name ends the check with false. The entry "icons" may be a file or a
            // folder at this stage.
            run {
                listOf(
                    "wallpaper.jpg", "lockscreen.jpg",
                    "metadata.txt", "drawable.xml", "appfilter.xml",
                    "icons"
                ).forEach {
                    val f = File(themeDir, it)
                    if (!f.exists()) return@fromCallable false
                }
            }

            // list() returns null when "icons" is not a readable directory, and that case also
            // fails. For example, 2 entries gives false and 3 gives true.
            File(themeDir, "icons").list()?.let {
                if (it.size < 3) return@fromCallable false
            } ?: return@fromCallable false

            true
        }
    }

    /**
     * Posted on the event bus. A themeId of -1 with reApplying false tells listeners to fall back
     * to defaults.
     */
    data class SetThemeEvent(val themeId: Long, val reApplying: Boolean)

    private var ratingDialog: RateThemeDialog? = null

    /**
     * Closes any open dialogs. If a theme is being applied, the activity is also finished.
     */
    fun dismissDialogs() {
        alertDialog?.dismiss()

        ratingDialog?.run {
            if (isShowing) dismiss()
        }

        if (applying) activity.finish()
    }

    /**
     * Cancels the stored download-URL and billing subscriptions and dismisses both dialogs.
     * Repository calls that were not stored keep running.
     */
    fun dispose() {
        disposable?.dispose()
        disposable = null
        purchaseDisposable?.dispose()
        alertDialog?.dismiss()
        ratingDialog?.dismiss()
    }

    /**
     * Returns the busy flag, showing a "please wait" toast when it is set. Callers can use the
     * result to block leaving the screen.
     */
    fun warnIfApplying(): Boolean {
        return applying.also {
            if (it) {
                Toast.makeText(
                    activity.applicationContext,
                    R.string.Please_wait_theme_applying,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Branch order matters. Sticker packs always open Play, and owned themes are applied or
     * downloaded before any Samsung or price check. For example, a purchased theme in
     * NOT_DOWNLOADED starts a download, while DOWNLOADING ignores the tap. The non-null cast
     * requires the state to be set.
     */
    @Suppress("UNCHECKED_CAST")
    fun onActionClicked() {
        (viewModel.state.value as DetailsModel).let { state ->
            state.themeDetails?.let { details ->
                when {
                    details.type == StoreItem.Type.WHATSAPP_STICKER_PACK -> {
                        // Nothing happens when the sticker pack has no package name.
                        details.packageName?.let { pckg ->
                            try {
                                activity.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pckg"))
                                )
                            } catch (e: ActivityNotFoundException) {
                                activity.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$pckg")
                                    )
                                )
                            }
                        }
                    }

                    details.purchased -> {
                        when (state.themeState?.status) {
                            ThemeState.Status.DOWNLOADED,
                            ThemeState.Status.APPLIED ->
                                applyTheme(details)

                            ThemeState.Status.DOWNLOADING -> Unit

                            else -> downloadTheme(details)
                        }
                    }

                    // Samsung hand-off only applies to themes not yet owned, and needs all three
                    // conditions.
                    details.useSamsungThemeStore && DeviceUtils.isSamsungDevice() &&
                            DeviceUtils.isSamsungThemesAvailable(activity) ->
                        openSamsungStore(details)

                    // A price of 0 means free. Any other price goes through billing.
                    details.price == 0 -> purchaseFree(details)
                    else -> purchasePaid(details)
                }
            }
        }
    }

    /**
     * categoryId > -1 takes precedence, and partnerId is only used otherwise. Either way
     * StoreActivity is brought forward with a scene transition and this activity finishes.
     */
    fun openStore(partnerId: Long, categoryId: Long) {
        if (categoryId > -1) {
            themeRepository
                .observeCategory(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { category ->
                        if (!activity.isFinishing) {
                            activity.startActivity(
                                Intent(activity, StoreActivity::class.java)
                                    .putExtra(StoreActivity.SHOW_ALL_CATEGORY_EXTRA, category)
                                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                                ActivityOptions.makeSceneTransitionAnimation(activity)
                                    .toBundle()
                            )
                            activity.finish()
                        }
                    },
                    Consumer<Throwable> { it.printStackTrace() }
                )
        } else {
            themeRepository
                .observePartner(partnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { partner ->
                        if (!activity.isFinishing) {
                            activity.startActivity(
                                Intent(activity, StoreActivity::class.java)
                                    .putExtra(StoreActivity.SHOW_ALL_PARTNER_EXTRA, partner)
                                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                                ActivityOptions.makeSceneTransitionAnimation(activity)
                                    .toBundle()
                            )
                            activity.finish()
                        }
                    },
                    Consumer { e ->
                        e.printStackTrace()
                        if (!activity.isFinishing) {
                            Toast.makeText(
                                activity.applicationContext,
                                R.string.couldnt_get_partner_error_message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                )
        }
    }

    /**
     * Only purchased themes can be rated. Otherwise an explanatory alert is shown, and nothing
     * happens when the state is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun showRatingDialog() {
        viewModel.state.value?.let { state ->
            val details = state.themeDetails
            if (details != null && details.purchased) {
                // The dialog opens preset to the user's existing rating from the details.
                ratingDialog = RateThemeDialog.create(
                    activity, details.userRating,
                    object : RateThemeDialog.OnRateListener {
                        override fun onRate(dialog: RateThemeDialog, rating: Int) {
                            activity.firebaseAnalytics.logGiveRating(details, rating)
                            // Clearing ratingDialog after either outcome keeps dismissDialogs and
                            // dispose from touching a closed dialog.
                            viewModel.setUserRating(rating)
                            dialog.dismiss()
                            ratingDialog = null
                        }

                        override fun onCancel(dialog: RateThemeDialog) {
                            activity.firebaseAnalytics.logCancelGivingRating(details)
                            dialog.dismiss()
                            ratingDialog = null
                        }
                    }
                )
                ratingDialog!!.show()
            } else {
                // Dismissing the previous alert first stops repeated taps from stacking dialogs.
                alertDialog?.dismiss()
                alertDialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.rate_not_purchased_theme_error_title)
                    .setMessage(R.string.rate_not_purchased_theme_error_message)
                    .setCancelable(true)
                    .setNeutralButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    fun openFullscreen(imageUrls: Array<String>, pos: Int) {
        // pos selects which of imageUrls is shown first.
        FullscreenActivity.Extras(imageUrls, pos).start(activity)
    }

    /**
     * Clears the busy flag set by applyTheme, so warnIfApplying and dismissDialogs stop treating
     * the screen as busy.
     */
    fun clearApplying() {
        applying = false
    }

    fun resumePendingPurchase() {
        // While still signed out, the parked theme is kept for a later call.
        if (firebaseAuth.currentUser != null) {
            pendingDetails?.let {
                // The free-or-paid choice is made again from the price, as in onActionClicked.
                // Because a user is present, neither method parks the theme again before it is
                // cleared below.
                if (it.price == 0) purchaseFree(it)
                else purchasePaid(it)
                pendingDetails = null
            }
        }
    }
}
