/*
 * Shows the detail screen for one store item, such as a theme or a WhatsApp sticker pack. The
 * LocalStoreItem passed in the launch intent is handed to DetailsViewModel on every start, and the
 * whole screen is redrawn from each DetailsModel the view model's state LiveData emits. Rendering
 * branches on the item type, purchase flag and ThemeState status to choose which buy, price,
 * download, apply or progress views appear. Taps, dialogs and purchases go through
 * DetailsInteractor. The billing and Firebase auth helpers are started and stopped across the
 * activity lifecycle, and Extras builds the launch intent using the same key this activity reads.
 */
package de.mellavo.theme_store.details

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SnapHelper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.android.support.DaggerAppCompatActivity

import de.mellavo.backup.GeneralPreferences
import de.mellavo.theme_store.R
import de.mellavo.theme_store.ScreenshotTypes
import de.mellavo.theme_store.logDetailsScreenDescriptionExpanded
import de.mellavo.theme_store.logDetailsScreenScreenshotFullscreenClick
import de.mellavo.theme_store.ViewModelFactory
import de.mellavo.theme_store.billing.InAppBillingInteractor
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.StoreItem
import de.mellavo.theme_store.data.models.ThemeDetails
import de.mellavo.theme_store.data.models.ThemeState
import de.mellavo.theme_store.store.FirebaseAuthInteractor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import jp.wasabeef.glide.transformations.ColorFilterTransformation

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

import javax.inject.Inject

import daldavex.milan.arch.navigation.SharedElementLaunchable
import daldavex.milan.other.GlideApp
import daldavex.milan.other.GlideOptions
import daldavex.milan.transformations.CircleCropTransformation
import daldavex.milan.transformations.RoundedStroke
import daldavex.milan.utils.AnalyticsEvents
import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.utils.DeviceUtils
import daldavex.milan.utils.PriceFormatter
import daldavex.milan.utils.ViewAnimations
import daldavex.milan.widget.recycler_view.ItemSpacingDecoration
import daldavex.milan.widget.recycler_view.LinearSpacingDecoration

import kotlinx.android.synthetic.main.activity_theme_details.*

private const val THEME_EXTRAS_KEY = "storeItem"

class DetailsActivity : DaggerAppCompatActivity(), View.OnClickListener, FirebaseAuthInteractor.AuthStateListener {

    @Inject
    lateinit var interactor: DetailsInteractor

    /**
     * Not injected: setupViewModel assigns it in onCreate. onStart and the click handlers rely on
     * that assignment having happened first.
     */
    lateinit var viewModel: DetailsViewModel

    /**
     * Both decorations are added to the similar-themes list in setupViews, edge spacing first and
     * item spacing second.
     */
    @Inject
    lateinit var similarThemesEdgePaddingItemDecoration: ItemSpacingDecoration

    @Inject
    lateinit var similarThemesPaddingItemDecoration: LinearSpacingDecoration

    /**
     * Receives the similarThemes list of each DetailsModel through submitList in updateData.
     */
    @Inject
    lateinit var similarThemesRecyclerAdapter: ThemeDetailsAdapter

    @Inject
    lateinit var similarThemesLayoutManager: LinearLayoutManager

    @Inject
    lateinit var similarThemesSnapHelper: SnapHelper

    @Inject
    lateinit var firebaseAuthInteractor: FirebaseAuthInteractor

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The connection is started in onCreate, asked to end in onResume only if ready, and disposed
     * in onDestroy.
     */
    @Inject
    lateinit var inAppBillingInteractor: InAppBillingInteractor

    @Inject
    lateinit var generalPreferences: GeneralPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Read lazily, on first use in onStart. getParcelableExtra returns a platform type, so
     * assigning it to the non-null LocalStoreItem makes Kotlin throw here if the intent lacks the
     * THEME_EXTRAS_KEY extra.
     */
    private val extras: DetailsActivity.Extras by lazy {
        val storeItem: LocalStoreItem = intent.getParcelableExtra(THEME_EXTRAS_KEY)
        DetailsActivity.Extras(storeItem)
    }

    /**
     * Uses the default locale's grouping, so 12345 downloads show as "12,345" in an English
     * locale.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    /**
     * Lazy because resources and the activity context are not usable at construction time. It is
     * built once and shared by the three screenshot loads, which apply the transformations in the
     * listed order.
     */
    private val screenshotsMultiTransform: MultiTransformation<Bitmap> by lazy {
        val radius = resources.getDimensionPixelSize(R.dimen.store_item_image_rounded_corners_radius)
        val outlineRadius = resources.getDimensionPixelSize(R.dimen.store_item_image_rounded_corners_outline_radius)
        val outlineColor = ContextCompat.getColor(this, R.color.gray_c0)

        MultiTransformation<Bitmap>(
            CircleCropTransformation(),
            RoundedCorners(radius),
            RoundedStroke(outlineRadius, 1, outlineColor)
        )
    }

    /**
     * It refers to darkOverlayColorFilter, declared below. This works because both are lazy and
     * evaluated on first access, not in declaration order.
     */
    private val buyButtonMultiTransform: MultiTransformation<Bitmap> by lazy {
        val radius = resources.getDimensionPixelSize(R.dimen.store_item_image_rounded_corners_radius)

        MultiTransformation<Bitmap>(
            BuyButtonBitmapTransformation(),
            RoundedCorners(radius),
            darkOverlayColorFilter
        )
    }

    /**
     * The same filter instance is reused in the per-update transform for the three shadow images.
     */
    private val darkOverlayColorFilter: ColorFilterTransformation by lazy {
        ColorFilterTransformation(ContextCompat.getColor(this, R.color.theme_details_buy_bkg_dark_overlay))
    }

    /**
     * onStop disposes it if still active and then resets it to null.
     */
    private var disposable: Disposable? = null

    /**
     * setContentView must come before setupToolbar and setupViews, because both touch the
     * synthetic view properties of activity_theme_details. setupViewModel then attaches the
     * observers that call updateData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_theme_details)
        setupToolbar()
        setupViews()
        setupViewModel()
        inAppBillingInteractor.startConnection()
        // Logs exactly one of two screen events, depending on whether the device is a Samsung
        // device with Samsung Themes available.
        if(DeviceUtils.isSamsungDevice() && DeviceUtils.isSamsungThemesAvailable(this))
        {
            firebaseAnalytics.logEvent(AnalyticsEvents.detailsScreenSamsungThemes, null)
        }
        else{
            firebaseAnalytics.logEvent(AnalyticsEvents.detailsScreen, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so returning to this screen asks the view model
        // to initialise from the same item again.
        viewModel.initializeFrom(extras.storeItem)
    }

    override fun onResume() {
        super.onResume()
        // Billing is only asked to end when ready, so a connection still being set up from
        // onCreate is left alone.
        inAppBillingInteractor.endConnectionIfReady()
    }

    override fun onStop() {
        // Disposes the subscription and drops the reference, then closes the auth flow and
        // interactor dialogs, all before the superclass stops.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        disposable = null
        firebaseAuthInteractor.dismissAndDispose()
        interactor.dismissDialogs()
        super.onStop()
    }

    override fun onDestroy() {
        firebaseAuthInteractor.cleanup()
        inAppBillingInteractor.dispose()
        interactor.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A true result from warnIfApplying swallows the back press while a theme is being
        // applied.
        if (!interactor.warnIfApplying()) {
            // Without a shared-element transition name from the launcher, the return transitions
            // and the image's transition name are cleared. The screen then closes without
            // animating back toward a shared element.
            if (!SharedElementLaunchable.isTransitionNameSet(intent)) {
                window.sharedElementReturnTransition = null
                window.sharedElementReenterTransition = null

                homescreenImage.transitionName = null
            }

            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The auth helper sees the result first. If it consumes the result, the superclass never
        // sees it.
        if(firebaseAuthInteractor.handleActivityResult(requestCode, resultCode, data))
            return
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Called for every state emission and recomputes the whole screen from the model. If
     * themeDetails is null the screen is left exactly as it was.
     */
    private fun updateData(it: DetailsModel) {
        it.themeDetails?.let { themeDetails: ThemeDetails ->
            Crashlytics.log("DetailsActivity.updateData() :: $themeDetails")

            titleTextView.text = themeDetails.name
            copyrightTextView.text = themeDetails.copyright ?: ""

            // An empty or null description hides the entire statistics block together: downloads,
            // rating, dividers, description, arrow, similar items and spacer.
            if(TextUtils.isEmpty(themeDetails.description)){
                grayLine1View.visibility=View.GONE
                textViewDownloads.visibility=View.GONE
                grayLineVerticalLeft.visibility=View.GONE
                linearLayoutRating.visibility=View.GONE
                grayLineVerticalRight.visibility=View.GONE
                textViewRatings.visibility=View.GONE
                grayLine2View.visibility=View.GONE
                descriptionTextView.visibility=View.GONE
                arrowImageView.visibility=View.GONE
                similarItemsLayout.visibility=View.GONE
                space2.visibility=View.GONE
            }
            else {
                // Rounds to one decimal place, half up, from the value's string form, so 4.35
                // becomes 4.4. A double constructor could see 4.3499… instead. The rounded value
                // feeds both the rating bar and its label.
                val averageRatingDouble = BigDecimal(themeDetails.averageRating.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
                textViewDownloads.text = numberFormat.format(themeDetails.numberOfDownloads)
                textViewRatings.text = numberFormat.format(themeDetails.numberOfRatings)
                ratingGivenRatingBar.rating = averageRatingDouble.toFloat()
                ratingGivenTextView.text = averageRatingDouble.toString()
                descriptionTextView.text = themeDetails.description
                // grayLine1View stands as the marker for the whole group. The eleven views are
                // re-shown only if the previous update hid them.
                if(grayLine1View.visibility!=View.VISIBLE) {
                    grayLine1View.visibility = View.VISIBLE
                    textViewDownloads.visibility = View.VISIBLE
                    grayLineVerticalLeft.visibility = View.VISIBLE
                    linearLayoutRating.visibility = View.VISIBLE
                    grayLineVerticalRight.visibility = View.VISIBLE
                    textViewRatings.visibility = View.VISIBLE
                    grayLine2View.visibility = View.VISIBLE
                    descriptionTextView.visibility = View.VISIBLE
                    arrowImageView.visibility = View.VISIBLE
                    similarItemsLayout.visibility = View.VISIBLE
                    space2.visibility = View.VISIBLE
                }
            }
            val homeScreenImageUrl: String
            val transformation: Transformation<Bitmap>
            // With no wallpaper URL, the home screen screenshot is used and circle-cropped before
            // the top-circle transform. Otherwise the wallpaper gets only the top-circle
            // transform. If both URLs are null, an empty string is loaded.
            if (TextUtils.isEmpty(themeDetails.homeScreenWallpaperImageUrl)) {
                homeScreenImageUrl = themeDetails.homeScreenImageUrl ?: ""
                transformation = MultiTransformation<Bitmap>(
                    CircleCropTransformation(),
                    TopCircledPhotoBitmapTransformation()
                )
            }
            else {
                homeScreenImageUrl = themeDetails.homeScreenWallpaperImageUrl ?: ""
                transformation = TopCircledPhotoBitmapTransformation()
            }
            // Loads use the application context, so these requests follow the application's
            // lifecycle, not this activity's.
            GlideApp.with(applicationContext)
                .load(homeScreenImageUrl)
                .downsample(DownsampleStrategy.NONE)
                .dontAnimate()
                .apply(GlideOptions.bitmapTransform(transformation))
                .into(topFadedPhotoImage)
            GlideApp.with(applicationContext)
                .load(themeDetails.logoImageUrl)
                .into(logoImage)


            // The three screenshots share the lazily built transform and show the placeholder
            // while loading.
            GlideApp.with(applicationContext)
                .load(themeDetails.lockScreenImageUrl)
                .placeholder(R.drawable.theme_image_placeholder)
                .transform(screenshotsMultiTransform)
                .into(lockscreenImage)

            GlideApp.with(applicationContext)
                .load(themeDetails.homeScreenImageUrl)
                .placeholder(R.drawable.theme_image_placeholder)
                .transform(screenshotsMultiTransform)
                .into(homescreenImage)

            GlideApp.with(applicationContext)
                .load(themeDetails.iconPackImageUrl)
                .placeholder(R.drawable.theme_image_placeholder)
                .transform(screenshotsMultiTransform)
                .into(iconPackImage)


            // The same corner radius dimension as the screenshot transform, so the shadows line up
            // with the images above them.
            val radius = resources.getDimensionPixelSize(R.dimen.store_item_image_rounded_corners_radius)

            val comboBuyButtonTransform = MultiTransformation<Bitmap>(
                RoundedCorners(radius),
                darkOverlayColorFilter
            )

            // The shadow images reload the three screenshot URLs as bitmaps, with only rounded
            // corners and the dark overlay. They are delivered to each shadow view's own
            // glideTarget.
            GlideApp.with(applicationContext)
                .asBitmap()
                .load(themeDetails.lockScreenImageUrl)
                .apply(GlideOptions.bitmapTransform(comboBuyButtonTransform))
                .into(lockscreenShadowImage.glideTarget)

            GlideApp.with(applicationContext)
                .asBitmap()
                .load(themeDetails.homeScreenImageUrl)
                .apply(GlideOptions.bitmapTransform(comboBuyButtonTransform))
                .into(homescreenShadowImage.glideTarget)

            GlideApp.with(applicationContext)
                .asBitmap()
                .load(themeDetails.iconPackImageUrl)
                .apply(GlideOptions.bitmapTransform(comboBuyButtonTransform))
                .into(iconPackShadowImage.glideTarget)

            // Sticker packs bypass the purchase, download and apply states entirely.
            if (themeDetails.type == StoreItem.Type.WHATSAPP_STICKER_PACK) {
                updateWhatsAppStickerState(themeDetails)
            } else {
                updateInstallState(
                    themeDetails,
                    it.themeState,
                    it.installProgressBarVisible,
                    it.installProgress,
                    it.showIndefiniteProgress
                )
            }

            // This decides the final visibility of the similar items section, overriding the
            // description branch above. An empty list is still submitted so items from an earlier
            // emission are cleared.
            if (it.similarThemes.isEmpty()) {
                similarItemsLayout.visibility = View.GONE
                similarThemesRecyclerAdapter.submitList(listOf())
            }
            else {
                similarThemesRecyclerAdapter.submitList(it.similarThemes)
                similarItemsLayout.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Chooses the action shown in buyLayout. Purchased items follow themeState.status; unpurchased
     * items show a spinner, the Samsung Themes hint or a price. Captions are reset on every call,
     * because the sticker branch blanks them.
     */
    private fun updateInstallState(
        themeDetails: ThemeDetails,
        themeState: ThemeState?,
        installProgressBarVisible: Boolean,
        installProgress: Int,
        showIndefiniteProgress: Boolean
    ) {
        lockScreenCaption.setText(R.string.lockscreen_caption)
        homeScreenCaption.setText(R.string.homescreen_caption)
        iconPackCaption.setText(R.string.icon_pack_caption)
        // Uses the same three-part Samsung check as the unpurchased branch below.
        if (themeDetails.useSamsungThemeStore && DeviceUtils.isSamsungDevice() && DeviceUtils.isSamsungThemesAvailable(this)) {
            buyButtonNoteTextView.visibility = View.VISIBLE
        } else {
            buyButtonNoteTextView.visibility = View.GONE
        }

        if (themeDetails.purchased) {
            // Purchased items always use a determinate bar, undoing the indeterminate spinner of
            // the unpurchased path.
            installProgressBar.isIndeterminate = false
            // A null themeState gives a null status, which falls to the else branch and shows
            // Download.
            when (themeState?.status) {
                ThemeState.Status.DOWNLOADED -> {
                    buyAtSamsungTsTextView.text = resources.getString(R.string.Apply)
                    buyTextView.visibility = View.GONE
                    priceTextView.visibility = View.GONE
                    buyAtSamsungTsTextView.visibility = View.VISIBLE
                    buyLayout.visibility = View.VISIBLE
                    installProgressBar.visibility = View.GONE
                    installTextView.visibility = View.GONE
                }
                ThemeState.Status.DOWNLOADING -> {
                    installTextView.text = getString(R.string.Downloading_theme_ttt)
                    installProgressBar.progress = installProgress
                    // INVISIBLE, not GONE, keeps buyLayout's space, so showing the progress views
                    // does not shift the layout.
                    buyLayout.visibility = View.INVISIBLE
                    installProgressBar.visibility = View.VISIBLE
                    installTextView.visibility = View.VISIBLE
                }
                ThemeState.Status.APPLIED -> {
                    // APPLIED with a visible progress bar means applying is still being reported.
                    if (installProgressBarVisible) {
                        installTextView.text = getString(R.string.Applying_theme_ttt)
                        installProgressBar.progress = installProgress
                        installProgressBar.visibility = View.VISIBLE
                        installTextView.visibility = View.VISIBLE
                        buyLayout.visibility = View.INVISIBLE
                        // At exactly 100 the screen returns RESULT_OK to the launcher. The
                        // isFinishing check stops later emissions at 100 from calling finish
                        // again.
                        if (installProgress == 100 && !isFinishing) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } else {
                        // APPLIED with no progress bar offers a re-apply action in the same label.
                        buyAtSamsungTsTextView.text = resources.getString(R.string.Re_Apply)
                        buyTextView.visibility = View.GONE
                        priceTextView.visibility = View.GONE
                        buyAtSamsungTsTextView.visibility = View.VISIBLE
                        buyLayout.visibility = View.VISIBLE
                        installProgressBar.visibility = View.GONE
                        installTextView.visibility = View.GONE
                    }
                }
                else -> {
                    // Default state is download
                    interactor.clearApplying()
                    // Any other status first clears the interactor's applying flag, so a back
                    // press is no longer blocked, and then offers Download.
                    buyAtSamsungTsTextView.text = resources.getString(R.string.Download)
                    buyTextView.visibility = View.GONE
                    priceTextView.visibility = View.GONE
                    buyAtSamsungTsTextView.visibility = View.VISIBLE
                    buyLayout.visibility = View.VISIBLE
                    installProgressBar.visibility = View.GONE
                    installTextView.visibility = View.GONE
                }
            }
        } else {
            // An indeterminate spinner hides the buy action while showIndefiniteProgress is set,
            // for unpurchased items only.
            if (showIndefiniteProgress) {
                installProgressBar.isIndeterminate = true
                installProgressBar.visibility = View.VISIBLE
                installTextView.visibility = View.GONE
                buyLayout.visibility = View.INVISIBLE
            }
            else if (themeDetails.useSamsungThemeStore && DeviceUtils.isSamsungDevice() && DeviceUtils.isSamsungThemesAvailable(this)) {
                // On a Samsung device with Samsung Themes, an item flagged useSamsungThemeStore
                // points there instead of showing a price.
                buyAtSamsungTsTextView.text = resources.getString(R.string.Available_at_Samsung_Themes)
                buyTextView.visibility = View.GONE
                priceTextView.visibility = View.GONE
                buyAtSamsungTsTextView.visibility = View.VISIBLE
                buyLayout.visibility = View.VISIBLE
                installTextView.visibility = View.GONE
                installProgressBar.visibility = View.GONE
            } else {
                // A price of zero shows the Free label with an empty buy label. Any other price is
                // converted by PriceFormatter.toAmount and formatted with the item's currency.
                if (themeDetails.price == 0) {
                    buyTextView.text = ""
                    priceTextView.text = resources.getString(R.string.Free)
                } else {
                    buyTextView.text = resources.getString(R.string.Buy)
                    priceTextView.text = PriceFormatter.format(
                        themeDetails.currency,
                        PriceFormatter.toAmount(themeDetails.price)
                    )
                }
                buyTextView.visibility = View.VISIBLE
                priceTextView.visibility = View.VISIBLE
                buyAtSamsungTsTextView.visibility = View.GONE
                buyLayout.visibility = View.VISIBLE
                installTextView.visibility = View.GONE
                installProgressBar.visibility = View.GONE
            }
        }

        // Runs at the end of every non-sticker render, whichever branch was taken above.
        interactor.resumePendingPurchase()
    }

    /**
     * Shows a fixed sticker-pack purchase label with no price, captions, note or progress views.
     * Only packageName decides whether the action is shown.
     */
    private fun updateWhatsAppStickerState(themeDetails: ThemeDetails) {
        // Disable captions
        lockScreenCaption.text = ""
        homeScreenCaption.text = ""
        iconPackCaption.text = ""

        // Hide buy button note
        buyButtonNoteTextView.visibility = View.GONE

        // Set buy action
        buyAtSamsungTsTextView.text = resources.getString(R.string.buy_whatsapp_sticker)
        buyTextView.visibility = View.GONE
        priceTextView.visibility = View.GONE
        buyAtSamsungTsTextView.visibility = View.VISIBLE

        // Disable install views
        installTextView.visibility = View.GONE
        installProgressBar.visibility = View.GONE

        // Without a package name there is no action
        if (themeDetails.packageName == null) {
            // INVISIBLE keeps the layout space while hiding the action.
            buyLayout.visibility = View.INVISIBLE
        } else {
            buyLayout.visibility = View.VISIBLE
        }
    }

    private fun setupViewModel() {
        // The factory builds the view model, and ViewModelProviders scopes it to this activity so
        // it outlives configuration changes. Both observers use the activity as lifecycle owner
        // and assume non-null values: a null emission throws at the !! operator.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DetailsViewModel::class.java)
        viewModel.messages.observe(
            this,
            Observer { Toast.makeText(applicationContext, it!!, Toast.LENGTH_LONG).show() }
        )
        viewModel.state.observe(this, Observer { this@DetailsActivity.updateData(it!!) })
    }

    private fun setupViews() {
        // Applies the transition name from the intent so the home screen image can act as the
        // shared element.
        homescreenImage.transitionName = SharedElementLaunchable.resolve(intent)

        similarThemesRecyclerView.layoutManager = similarThemesLayoutManager
        similarThemesRecyclerView.adapter = similarThemesRecyclerAdapter
        // Fixed size lets the RecyclerView skip relayout of itself when only the adapter's
        // contents change.
        similarThemesRecyclerView.setHasFixedSize(true)
        similarThemesRecyclerView.addItemDecoration(similarThemesEdgePaddingItemDecoration)
        similarThemesRecyclerView.addItemDecoration(similarThemesPaddingItemDecoration)
        similarThemesSnapHelper.attachToRecyclerView(similarThemesRecyclerView)

        // Waits until contentLayout has a measured width or height, then removes itself. This
        // makes makeToolbarTransparent run only once, after the first real layout.
        contentLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (contentLayout.measuredWidth > 0 || contentLayout.measuredHeight > 0) {
                        contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        makeToolbarTransparent()
                    }
                }
            }
        )

        // These four views are handled by onClick below. The screenshots have their own lambdas.
        buyLayout.setOnClickListener(this)
        moreButton.setOnClickListener(this)
        linearLayoutRating.setOnClickListener(this)
        arrowImageView.setOnClickListener(this)

        // Each screenshot opens the fullscreen viewer with all three URLs in lock, home and icon
        // order. The index picks the starting image: 0 for lock screen, 1 for home screen, 2 for
        // icon pack. Nothing happens before the first state with details arrives.
        lockscreenImage.setOnClickListener {
            firebaseAnalytics.logDetailsScreenScreenshotFullscreenClick(ScreenshotTypes.lockScreen)
            viewModel.state.value?.themeDetails?.let {
                interactor.openFullscreen(arrayOf(it.lockScreenImageUrl, it.homeScreenImageUrl, it.iconPackImageUrl), 0)
            }
        }
        homescreenImage.setOnClickListener {
            firebaseAnalytics.logDetailsScreenScreenshotFullscreenClick(ScreenshotTypes.homeScreen)
            viewModel.state.value?.themeDetails?.let {
                interactor.openFullscreen(arrayOf(it.lockScreenImageUrl, it.homeScreenImageUrl, it.iconPackImageUrl), 1)
            }
        }
        iconPackImage.setOnClickListener {
            firebaseAnalytics.logDetailsScreenScreenshotFullscreenClick(ScreenshotTypes.iconPack)
            viewModel.state.value?.themeDetails?.let {
                interactor.openFullscreen(arrayOf(it.lockScreenImageUrl, it.homeScreenImageUrl, it.iconPackImageUrl), 2)
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == buyLayout) {
            // The action runs only after the scale-down animation completes. Animation errors are
            // only printed.
            val anim = ViewAnimations.scaleDown(buyLayout, 0.9f)
            anim.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action { interactor.onActionClicked() }, Consumer<Throwable> { it.printStackTrace() })
        }
        else if (view == moreButton) {
            AnalyticsLogger.logEvent(firebaseAnalytics, ANALYTICS_SCREEN_NAME, ANALYTICS_MORE_BUTTON)
            // Opens the store using the partner and category of the item this screen was launched
            // with.
            interactor.openStore(extras.storeItem.partnerId, extras.storeItem.categoryId)
        }
        else if (view == linearLayoutRating) {
            AnalyticsLogger.logEvent(firebaseAnalytics, ANALYTICS_SCREEN_NAME, ANALYTICS_RATING_BUTTON)
            interactor.showRatingDialog()
        }
        else if (view == arrowImageView) {
            // Logs the expanded state before toggling, which is the state the user is leaving.
            firebaseAnalytics.logDetailsScreenDescriptionExpanded(descriptionTextView.isExpanded)

            if (descriptionTextView.isExpanded) {
                descriptionTextView.collapse()

                // Rotates the arrow back from 180 to 0 degrees about its centre in 300 ms.
                // fillAfter keeps the end angle, because a view animation does not change the
                // view's own rotation.
                val anim = RotateAnimation(180F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                anim.duration = 300
                anim.fillAfter = true
                arrowImageView.startAnimation(anim)
            }
            else {
                descriptionTextView.expand()

                val anim = RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                anim.duration = 300
                anim.fillAfter = true
                arrowImageView.startAnimation(anim)
            }
        }
    }

    /**
     * Only a sign-in, meaning a non-null user, reloads the item. A sign-out changes nothing on
     * this screen.
     */
    override fun onAuthStateChanged(firebaseUser: com.google.firebase.auth.FirebaseUser?) {
        if (firebaseUser != null) {
            AnalyticsLogger.logSignIn(firebaseAnalytics, ANALYTICS_SCREEN_NAME)
            viewModel.initializeFrom(extras.storeItem)
        }

    }

    /**
     * bringToFront makes the app bar draw above the content, which shows through the transparent
     * toolbar and status bar.
     */
    private fun makeToolbarTransparent() {
        app_bar.elevation = 0f
        app_bar.bringToFront()
        window.statusBarColor = Color.TRANSPARENT
        toolbar.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // supportActionBar is non-null here because setSupportActionBar was just called with the
        // toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // As task root, Up falls back to default handling. Otherwise it behaves exactly like
            // back, including the apply warning and the transition cleanup.
            android.R.id.home -> {
                if(isTaskRoot)
                    return super.onOptionsItemSelected(item)
                this.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Carries the item to open, and starts DetailsActivity through SharedElementLaunchable. Both
     * launch methods pass REQUEST_CODE, so the caller's onActivityResult receives the RESULT_OK
     * set once applying reaches 100.
     */
    internal data class Extras(val storeItem: LocalStoreItem) : SharedElementLaunchable {

        /**
         * CLEAR_TOP makes an existing DetailsActivity in the task, together with the activities
         * above it, be cleared or reused instead of stacking another copy.
         */
        private val intentFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        fun launchWithTransition(activity: Activity, sharedElement: View) {
            startWithTransition(activity, intentFlags, REQUEST_CODE, sharedElement)
        }

        fun launchWithTransitionName(activity: Activity, sharedElement: View, transitionName: String?) {
            startWithTransitionName(
                activity,
                intentFlags,
                REQUEST_CODE,
                sharedElement,
                transitionName
            )
        }

        /**
         * Stores the item under THEME_EXTRAS_KEY, the same key the extras property reads back.
         */
        override fun createIntent(context: Context): Intent {
            val launcher = Intent(context, DetailsActivity::class.java)
            launcher.putExtra(THEME_EXTRAS_KEY, storeItem)
            return launcher
        }

        companion object {
            /**
             * Callers match this value in onActivityResult to recognise results from this screen.
             */
            val REQUEST_CODE = 1234
        }
    }

    companion object {

        private const val ANALYTICS_RATING_BUTTON = "details_screen_rating_button"
        private const val ANALYTICS_MORE_BUTTON = "details_screen_more_button"

        /**
         * Resolves to "DetailsActivity" and labels the more, rating and sign-in analytics events
         * from this screen.
         */
        private val ANALYTICS_SCREEN_NAME = DetailsActivity::class.java.simpleName

        private const val LOW_RATIO = 0.3f
        private const val HIGH_RATIO = 0.8f

    }
}
