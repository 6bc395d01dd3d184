/*
 * Hosts the theme store's screens in one fragment container, with a navigation drawer and a
 * first-run onboarding bottom sheet over them. Screens are pushed through replaceFragment onto the
 * back stack under fixed tags. Intent extras, drawer items, or event-bus events subscribed between
 * onStart and onStop choose which screen to push. A fragment lifecycle callback reacts to each
 * resumed fragment: it keeps the instance, pads its toolbar, installs or drops the drawer toggle,
 * sets the lock mode and checks the matching drawer item. Onboarding buttons arrive as bus events
 * that log analytics, save preferences and advance the pager until the last slide hides the sheet
 * and unlocks the drawer. Sign-in state drives the drawer header, and a Details result can close
 * the activity.
 */
package de.mellavo.theme_store.store

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

import dagger.android.support.DaggerAppCompatActivity

import de.mellavo.IBaseApplication
import de.mellavo.backup.GeneralPreferences
import de.mellavo.theme_store.R
import de.mellavo.theme_store.ViewModelFactory
import de.mellavo.theme_store.analytics.ONBOARDING_SHOWN
import de.mellavo.theme_store.analytics.ONBOARDING_SLIDE_0_CONTINUE
import de.mellavo.theme_store.analytics.ONBOARDING_SLIDE_1_CONTINUE
import de.mellavo.theme_store.analytics.ONBOARDING_SLIDE_2_NO
import de.mellavo.theme_store.analytics.ONBOARDING_SLIDE_2_YES
import de.mellavo.theme_store.analytics.ONBOARDING_SLIDE_3_NO
import de.mellavo.theme_store.analytics.ONBOARDING_SLIDE_3_YES
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.PartnerStruct
import de.mellavo.theme_store.details.DetailsActivity
import de.mellavo.theme_store.logOnboardingOnBackPressed
import de.mellavo.theme_store.store.FirebaseAuthInteractor
import de.mellavo.theme_store.store.ActivityHolder
import de.mellavo.theme_store.store.SlidePagerAdapter
import de.mellavo.theme_store.store.SlidePagerAdapter.SlideButtonClickEvent
import de.mellavo.theme_store.store.StoreViewModel
import de.mellavo.theme_store.store.imprint.ImprintFragment
import de.mellavo.theme_store.store.my_themes.MyThemesFragment
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersFragment
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersRecyclerAdapter.PartnerItemClickEvent
import de.mellavo.theme_store.store.see_all.SeeAllFragment
import de.mellavo.theme_store.store.start_screen.StartFragment
import de.mellavo.theme_store.store.start_screen.StartScreenAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import daldavex.milan.other.EventBus
import daldavex.milan.other.GlideApp
import daldavex.milan.transformations.CenterCropTransformation
import daldavex.milan.transformations.RoundedCornersTransformation
import daldavex.milan.utils.AnalyticsEvents
import daldavex.milan.utils.UserProperties
import daldavex.milan.utils.ViewAnimations
import daldavex.milan.utils.applyStatusBarPadding
import daldavex.milan.utils.isTv
import daldavex.milan.utils.isTvSupported
import daldavex.milan.utils.logDrawerOpened
import daldavex.milan.utils.logViewClick
import daldavex.milan.utils.setLightStatusBar
import daldavex.milan.utils.setStatusBarTranslucent
import daldavex.milan.utils.setStatusBarTransparent
import daldavex.milan.utils.setUserSignedIn
import daldavex.milan.utils.setUserSignedOut
import daldavex.milan.utils.supportsTranslucentStatusBar
import daldavex.milan.utils.supportsTransparentStatusBar
import daldavex.milan.widget.viewpager.SwipeEnablebalViewPager

import kotlinx.android.synthetic.main.activity_store.*

import kotlin.math.abs

/**
 * Receives drawer item clicks as the navigation listener and sign-in changes as the auth listener.
 * The Dagger base class injects the fields below during onCreate, before any of them is read here.
 */
class StoreActivity : DaggerAppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    FirebaseAuthInteractor.AuthStateListener {

    @Inject
    lateinit var storeRouter: ActivityHolder
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    /**
     * Handles sign-in toggling and sign-in activity results; it is dismissed in onStop and cleaned
     * up in onDestroy, so its work is bound to this activity's lifetime.
     */
    @Inject
    lateinit var firebaseAuthInteractor: FirebaseAuthInteractor

    /**
     * Supplies the onboarding pages; their button presses come back through the event bus as
     * SlideButtonClickEvent rather than through a listener on this class.
     */
    @Inject
    lateinit var bottomSheetSlidesViewPagerAdapter: SlidePagerAdapter
    /**
     * Holds the first-open, onboarding, notification and last-applied-theme flags that onCreate,
     * the slide handlers, setDrawerLockMode and onActivityResult read or write.
     */
    @Inject
    lateinit var generalPreferences: GeneralPreferences

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    // View Model
    lateinit var viewModel: StoreViewModel

    // Fragments
    var partnersScreen: PartnersFragment = PartnersFragment.create()
    /**
     * These eager instances are only what gets pushed the first time; whenever a fragment of the
     * same class resumes, fragmentListener overwrites the field with that instance, so a fragment
     * restored by the fragment manager replaces the one built here.
     */
    var myThemesScreen: MyThemesFragment = MyThemesFragment.newInstance()
    var imprintScreen: ImprintFragment = ImprintFragment.newInstance()
    var startScreen: StartFragment =
        StartFragment.newInstance()
    /**
     * Built anew for each category or partner request, so it stays null until the first see-all
     * screen is shown.
     */
    var seeAllFragment: SeeAllFragment? = null
    /**
     * Last fragment reported resumed by fragmentListener; onResume uses it to leave My downloads
     * once the user is signed out.
     */
    private var currentFragment: Fragment? = null

    /**
     * Lazy because resources are not usable before the activity is attached; the image is
     * center-cropped first and then rounded with the radius from the dimension resource, in that
     * order.
     */
    private val onboardingBkgMultiTransform: MultiTransformation<Bitmap> by lazy {
        val size =
            resources.getDimensionPixelSize(R.dimen.onboarding_bkg_image_rounded_corners_radius)
        MultiTransformation<Bitmap>(
            CenterCropTransformation(),
            RoundedCornersTransformation(size)
        )
    }

    /**
     * setContentView must run before setupNavigation, which looks up views, and initViewModel must
     * run before onStart calls into the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)

        // Setup Navigation View
        setupNavigation()

        // Init View Models
        initViewModel()

        // Add Event
        if (generalPreferences.isFirstOpenOfStore()) {
            // The first launch is logged under a TV event only when TV is supported and this
            // device is a TV; otherwise the normal first-launch event is logged.
            if (isTvSupported() && isTv(this)) {
                firebaseAnalytics.logEvent(AnalyticsEvents.FIRST_LAUNCH_TV, null)
            } else {
                firebaseAnalytics.logEvent(AnalyticsEvents.FIRST_LAUNCH, null)
            }
            // Clearing the flag right after logging means the first-launch event is sent at most
            // once per stored preference.
            generalPreferences.setFirstOpenOfStore(false)
        }

        // A recreated activity keeps the screens that its fragment manager restored.
        if (savedInstanceState == null) {
            // The category extra wins when both extras are present; with neither, the start screen
            // is shown.
            if (intent.hasExtra(SHOW_ALL_CATEGORY_EXTRA)) {
                showSeeAllCategory(intent.getParcelableExtra(SHOW_ALL_CATEGORY_EXTRA))
            } else if (intent.hasExtra(SHOW_ALL_PARTNER_EXTRA)) {
                showSeeAllPartner(intent.getParcelableExtra(SHOW_ALL_PARTNER_EXTRA))
            } else {
                showStartScreen()
            }
        }
        // The start page is checked here even when a see-all screen was opened; fragmentListener
        // checks the same item again once that screen resumes.
        val nv = findViewById<NavigationView>(R.id.navigationView)
        nv.setCheckedItem(R.id.start_page)
    }

    /**
     * Routes a new intent the same way as onCreate, but with no saved-state guard, so every
     * delivered intent pushes or pops a screen on top of the current stack.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra(SHOW_ALL_CATEGORY_EXTRA)) {
            showSeeAllCategory(intent.getParcelableExtra(SHOW_ALL_CATEGORY_EXTRA))
        } else if (intent.hasExtra(SHOW_ALL_PARTNER_EXTRA)) {
            showSeeAllPartner(intent.getParcelableExtra(SHOW_ALL_PARTNER_EXTRA))
        } else {
            showStartScreen()
        }
        val nv = findViewById<NavigationView>(R.id.navigationView)
        nv.setCheckedItem(R.id.start_page)
    }

    override fun onStart() {
        super.onStart()
        // The false argument limits the callbacks to fragments of this manager, not their child
        // fragments; they are unregistered again in onStop.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentListener, false)
        // Each subscription goes into disposables so onStop can drop them all; a category posted
        // on the bus opens its see-all screen.
        disposables.add(eventBus.observe(LocalCategory::class.java).subscribe(Consumer<LocalCategory> {
            showSeeAllCategory(it)
        }))
        disposables.add(
            eventBus.observe(
                StartScreenAdapter.BannerToActionClickEvent::class.java
            ).subscribe(
                Consumer<StartScreenAdapter.BannerToActionClickEvent> {
                    // Only the licensed-partners action opens a screen; any other banner action is
                    // just logged to Crashlytics at info level.
                    if (it.data.action == BannerToAction.Action.LICENSED_PARTNERS) {
                        showLicensedPartnersScreen()
                    } else {
                        Crashlytics.log(
                            Log.INFO,
                            classTag,
                            "Can't handle action ${it.data.action} of $it"
                        )
                    }
                }
            )
        )
        // The partner payload sits two levels deep in the click event and opens the partner's
        // see-all screen.
        disposables.add(eventBus.observe(PartnerItemClickEvent::class.java).subscribe(Consumer<PartnerItemClickEvent> {
            showSeeAllPartner(it.data.data)
        }))
        disposables.add(
            eventBus.observe(SlideButtonClickEvent::class.java).subscribe(
                Consumer<SlideButtonClickEvent> {
                    // Each button logs a click and an onboarding event, then moves the pager by
                    // explicit index: slide 0 goes to 1, slide 1 to 2, both answers on slide 2 go
                    // to 3, and slide 3 closes the sheet.
                    when (it.clickedButton) {
                        SlideButtonClickEvent.SlideButton.SLIDE_0_CONTINUE -> {
                            firebaseAnalytics.logEvent(ONBOARDING_SLIDE_0_CONTINUE, null)
                            logViewClick(
                                firebaseAnalytics,
                                ANALYTICS_SCREEN_NAME,
                                onboardingContinue0Tag
                            )
                            // The pager is set to reject swipes in setupNavigation, so these calls
                            // are the only way forward; false jumps without a smooth scroll.
                            val vp = findViewById<SwipeEnablebalViewPager>(R.id.slidesViewPager)
                            vp.setCurrentItem(1, false)
                        }
                        SlideButtonClickEvent.SlideButton.SLIDE_1_CONTINUE -> {
                            firebaseAnalytics.logEvent(ONBOARDING_SLIDE_1_CONTINUE, null)
                            logViewClick(
                                firebaseAnalytics,
                                ANALYTICS_SCREEN_NAME,
                                onboardingContinue1Tag
                            )
                            val vp = findViewById<SwipeEnablebalViewPager>(R.id.slidesViewPager)
                            vp.setCurrentItem(2, false)
                        }
                        SlideButtonClickEvent.SlideButton.SLIDE_2_NO -> {
                            logViewClick(
                                firebaseAnalytics,
                                ANALYTICS_SCREEN_NAME,
                                onboardingNoButton2Tag
                            )
                            firebaseAnalytics.logEvent(ONBOARDING_SLIDE_2_NO, null)
                            // The answer on slide 2 is only stored as the notifications
                            // preference; both answers lead to the same next slide.
                            generalPreferences.setShowNotifications(false)
                            val vp = findViewById<SwipeEnablebalViewPager>(R.id.slidesViewPager)
                            vp.setCurrentItem(3, false)
                        }
                        SlideButtonClickEvent.SlideButton.SLIDE_2_YES -> {
                            logViewClick(
                                firebaseAnalytics,
                                ANALYTICS_SCREEN_NAME,
                                onboardingYesButton2Tag
                            )
                            firebaseAnalytics.logEvent(ONBOARDING_SLIDE_2_YES, null)
                            generalPreferences.setShowNotifications(true)
                            val vp = findViewById<SwipeEnablebalViewPager>(R.id.slidesViewPager)
                            vp.setCurrentItem(3, false)
                        }
                        SlideButtonClickEvent.SlideButton.SLIDE_3_NO -> {
                            logViewClick(
                                firebaseAnalytics,
                                ANALYTICS_SCREEN_NAME,
                                onboardingNoButton3Tag
                            )
                            firebaseAnalytics.logEvent(ONBOARDING_SLIDE_3_NO, null)
                            // Onboarding must be marked done before unlocking, because
                            // setDrawerLockMode forces LOCK_MODE_LOCKED_CLOSED while that
                            // preference is still true on a non-TV device.
                            generalPreferences.setShowOnboarding(false)
                            setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                            // The sheet's background turns transparent when the hide animation
                            // starts, and the sheet is set to GONE only when it ends, so it keeps
                            // covering the screen while it animates.
                            val hideAnimation = ViewAnimations.createHideAnimation(bottomSheetStoreView)
                            hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationRepeat(p0: Animation?) {
                                }

                                override fun onAnimationEnd(p0: Animation?) {
                                    bottomSheetStoreView.visibility = View.GONE
                                }

                                override fun onAnimationStart(p0: Animation?) {
                                    bottomSheetStoreView.setBackgroundColor(
                                        Color.TRANSPARENT
                                    )
                                }
                            })
                            bottomSheetStoreView.startAnimation(hideAnimation)
                        }
                        SlideButtonClickEvent.SlideButton.SLIDE_3_YES -> {
                            logViewClick(
                                firebaseAnalytics,
                                ANALYTICS_SCREEN_NAME,
                                onboardingYesButton3Tag
                            )
                            firebaseAnalytics.logEvent(ONBOARDING_SLIDE_3_YES, null)
                            generalPreferences.setShowOnboarding(false)
                            setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                            val hideAnimation = ViewAnimations.createHideAnimation(bottomSheetStoreView)
                            hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationRepeat(p0: Animation?) {
                                }

                                override fun onAnimationEnd(p0: Animation?) {
                                    bottomSheetStoreView.visibility = View.GONE
                                    // Only the yes answer on slide 3 posts
                                    // OnboardingFinishedEvent, and only after the sheet is gone;
                                    // the no answer hides the sheet without posting it.
                                    eventBus.post(OnboardingFinishedEvent())
                                }

                                override fun onAnimationStart(p0: Animation?) {
                                    bottomSheetStoreView.setBackgroundColor(
                                        Color.TRANSPARENT
                                    )
                                }
                            })
                            bottomSheetStoreView.startAnimation(hideAnimation)
                        }
                    }
                }
            )
        )
        // Refreshes the drawer header and My downloads item from the current user on each start,
        // independent of any callback from the auth interactor.
        onAuthStateChanged(firebaseAuth.currentUser)
        // Both view model calls run on every start, after the bus subscriptions are in place.
        viewModel.syncThemes()
        viewModel.refreshIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        // Signed-out users are taken off My downloads by a back press, which pops that screen, for
        // example after signing out elsewhere and returning.
        if (firebaseAuth.currentUser == null && currentFragment != null && currentFragment is MyThemesFragment) {
            onBackPressed()
        }
    }

    override fun onStop() {
        // Teardown mirrors onStart: the interactor is dismissed, subscriptions dropped, fragment
        // callbacks removed and the drawer toggle and its listener detached before the base call.
        firebaseAuthInteractor.dismissAndDispose()
        // clear rather than dispose keeps the CompositeDisposable usable, so the next onStart can
        // add new subscriptions to it.
        disposables.clear()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentListener)
        releaseDrawerToggle()
        super.onStop()
    }

    override fun onDestroy() {
        firebaseAuthInteractor.cleanup()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (bottomSheetStoreView.visibility == View.VISIBLE) {
            // The pager index is zero-based, so the logged slide is one-based: a back press on
            // index 2 is logged as slide 3.
            firebaseAnalytics.logOnboardingOnBackPressed(findViewById<SwipeEnablebalViewPager>(R.id.slidesViewPager).currentItem + 1
            )
        }
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
        } else {
            // Every screen, the start screen included, is pushed onto the back stack, so the first
            // call pops one entry. If none remain, the container is empty, and the second call
            // leaves the activity. With only the start screen pushed, a single back press closes
            // the store.
            super.onBackPressed()
            if (supportFragmentManager.backStackEntryCount == 0)
                super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass on the activity result to the helper for handling
        if (!firebaseAuthInteractor.handleActivityResult(requestCode, resultCode, data)) {
            if (DetailsActivity.Extras.REQUEST_CODE == requestCode) {
                val currentTime = SystemClock.elapsedRealtime()
                // Worked example: with elapsedRealtime at 10,500 ms and a stored timestamp of
                // 9,000 ms, diff is 1,500, which is within EXIT_DELAY_MILLIS of 2,000, so the
                // store finishes even without RESULT_OK. abs makes a stored value ahead of the
                // clock count as well.
                val diff = abs(currentTime - generalPreferences.getLastThemeAppliedTimestamp())
                if (Activity.RESULT_OK == resultCode || diff <= EXIT_DELAY_MILLIS) {
                    finish()
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Settings is opened through the application object instead of a fragment; the other three
     * items swap the container content.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.start_page -> showStartScreen()
            R.id.my_downloads -> showMyDownloads()
            R.id.settings -> (applicationContext as IBaseApplication).openSettings(this)
            R.id.imprint -> showImprint()
        }
        // The drawer is closed for every item, and returning true shows the item as selected.
        drawerLayout.closeDrawer(Gravity.START)
        return true
    }

    override fun onAuthStateChanged(firebaseUser: FirebaseUser?) {
        val nv = findViewById<NavigationView>(R.id.navigationView)
        // The header is the first header view of the NavigationView; name and avatar live inside
        // it, not in the activity layout.
        val headerLayout = nv.getHeaderView(0)
        val username = headerLayout.findViewById<TextView>(R.id.usernameText)
        val avatar = headerLayout.findViewById<ImageView>(R.id.userAvatarImage)
        // On TV, My downloads is always hidden; elsewhere it shows only for a signed-in,
        // non-anonymous user, so an anonymous user sees no item.
        if (isTvSupported() && isTv(this)) {
            val nav = findViewById<NavigationView>(R.id.navigationView)
            val myDownloadsItem = nav.menu.findItem(R.id.my_downloads)
            myDownloadsItem.isVisible = false
        } else {
            val nav = findViewById<NavigationView>(R.id.navigationView)
            val myDownloadsItem = nav.menu.findItem(R.id.my_downloads)
            myDownloadsItem.isVisible = firebaseUser != null && !firebaseUser.isAnonymous
        }
        // With no user the header shows the sign-in string, the avatar is cleared and the
        // analytics user is marked signed out.
        if (firebaseUser == null) {
            username.text = getString(R.string.Sign_in)
            avatar.setImageBitmap(null)
            setUserSignedOut(firebaseAnalytics)
        } else {
            username.text = firebaseUser.displayName
            // The profile photo is loaded with the application context and cropped to a circle;
            // the display name is shown as the user's name.
            GlideApp.with(applicationContext)
                .load(firebaseUser.photoUrl)
                .circleCrop()
                .into(avatar)
            setUserSignedIn(firebaseAnalytics, UserProperties.SIGNED_IN)
        }
    }

    /**
     * Replace fragment
     */
    fun replaceFragment(enterAnim: Int, exitAnim: Int, fragment: Fragment, tag: String?) {
        // Release the Navigation Drawer
        releaseDrawerToggle()
        // Replace current fragment
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim)
            .replace(R.id.fragmentContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    // Launch See All Category fragment
    private fun showSeeAllCategory(category: LocalCategory) {
        // When a fragment with the see-all tag is already known to the manager, the top back-stack
        // entry is popped before the new see-all screen is pushed, so a new category is pushed in
        // place of the open one instead of on top.
        if (supportFragmentManager.findFragmentByTag(
                StoreActivity.seeAllFragmentTag
            ) != null
        ) {
            supportFragmentManager.popBackStack()
        }
        seeAllFragment = SeeAllFragment.newInstanceForCategory(category)
        replaceFragment(
            0,
            0,
            seeAllFragment!!,
            StoreActivity.seeAllFragmentTag
        )
    }

    // Launch See All Partner fragment
    private fun showSeeAllPartner(partner: PartnerStruct) {
        // Uses the same tag and pop-then-push pattern as the category screen, so partner and
        // category see-all screens also replace each other.
        if (supportFragmentManager.findFragmentByTag(
                StoreActivity.seeAllFragmentTag
            ) != null
        ) {
            supportFragmentManager.popBackStack()
        }
        seeAllFragment = SeeAllFragment.newInstanceForPartner(partner)
        replaceFragment(
            0,
            0,
            seeAllFragment!!,
            StoreActivity.seeAllFragmentTag
        )
    }

    private fun showImprint() {
        // The imprint screen always reuses the same instance field, which fragmentListener may
        // have replaced with a restored fragment.
        if (supportFragmentManager.findFragmentByTag(
                StoreActivity.imprintFragmentTag
            ) != null
        ) {
            supportFragmentManager.popBackStack()
        }
        replaceFragment(
            0,
            0,
            imprintScreen,
            StoreActivity.imprintFragmentTag
        )
    }

    /**
     * Launch My downloads fragment
     */
    private fun showMyDownloads() {
        // My downloads reuses myThemesScreen; the same pop-then-push step keeps repeated drawer
        // taps from stacking this screen.
        if (supportFragmentManager.findFragmentByTag(
                StoreActivity.myDownloadsFragmentTag
            ) != null
        ) {
            supportFragmentManager.popBackStack()
        }
        replaceFragment(
            0,
            0,
            myThemesScreen,
            StoreActivity.myDownloadsFragmentTag
        )
    }

    // Launch Licensed Partners fragment
    private fun showLicensedPartnersScreen() {
        // Opened only from a banner action, never from the drawer, so the drawer stays locked on
        // this screen.
        if (supportFragmentManager.findFragmentByTag(
                StoreActivity.licensedPartnersFragmentTag
            ) != null
        ) {
            supportFragmentManager.popBackStack()
        }
        replaceFragment(
            0,
            0,
            partnersScreen,
            StoreActivity.licensedPartnersFragmentTag
        )
    }

    /**
     * Launch new Start Screen Fragment
     */
    private fun showStartScreen() {
        // The start screen is pushed only when no fragment with the root tag exists; otherwise the
        // stack is unwound back to it.
        if (supportFragmentManager.findFragmentByTag(
                StoreActivity.rootFragmentTag
            ) == null
        ) {
            replaceFragment(
                0,
                0,
                startScreen,
                StoreActivity.rootFragmentTag
            )
        } else {
            // The root tag doubles as the back-stack name, and flag 0 pops every entry above that
            // entry while keeping the start screen itself.
            supportFragmentManager.popBackStack(
                StoreActivity.rootFragmentTag,
                0
            )
        }
    }

    /**
     * Runs whenever a fragment of this manager resumes, after replacement or back navigation, and
     * is the single place that matches drawer behaviour to the visible screen.
     */
    private val fragmentListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // Set for every resumed fragment, including ones not handled by the branches below.
            currentFragment = f

            if (f is StartFragment) {
                startScreen = f
                val toolbar = startScreen.toolbar
                applyStatusBarPadding(this@StoreActivity, toolbar)
                setupDrawerToggle(toolbar)
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            } else if (f is SeeAllFragment) {
                seeAllFragment = f
                // See-all and partners screens pad their toolbar but install no drawer toggle and
                // lock the drawer closed; replaceFragment has already removed the old toggle.
                val toolbar = seeAllFragment!!.toolbar
                applyStatusBarPadding(this@StoreActivity, toolbar)
                setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            } else if (f is MyThemesFragment) {
                myThemesScreen = f
                val toolbar = myThemesScreen.getToolbar()!!
                applyStatusBarPadding(this@StoreActivity, toolbar)
                setupDrawerToggle(toolbar)
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            } else if (f is ImprintFragment) {
                imprintScreen = f
                val toolbar = imprintScreen.getToolbar()!!
                applyStatusBarPadding(this@StoreActivity, toolbar)
                setupDrawerToggle(toolbar)
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            } else if (f is PartnersFragment) {
                partnersScreen = f
                val toolbar = partnersScreen.toolbar
                applyStatusBarPadding(this@StoreActivity, toolbar)
                setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            // The drawer item follows the screen: start, see-all and partners check Start, My
            // downloads and imprint check their own items.
            if (f is StartFragment || f is SeeAllFragment || f is PartnersFragment) {
                val nv = findViewById<NavigationView>(R.id.navigationView)
                nv.setCheckedItem(R.id.start_page)
            } else if (f is MyThemesFragment) {
                val nv = findViewById<NavigationView>(R.id.navigationView)
                nv.setCheckedItem(R.id.my_downloads)
            } else if (f is ImprintFragment) {
                val nv = findViewById<NavigationView>(R.id.navigationView)
                nv.setCheckedItem(R.id.imprint)
            }
        }
    }

    /**
     * One toggle per toolbar at a time; set by setupDrawerToggle and cleared by
     * releaseDrawerToggle.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null;
    private var drawerAnalyticsListener: DrawerLayout.DrawerListener? = null

    // Kept so that releaseDrawerToggle() can remove it: the drawer has one toggle and one such listener at a time.
    private fun addDrawerAnalyticsListener(listener: DrawerLayout.DrawerListener) {
        drawerAnalyticsListener = listener
        drawerLayout.addDrawerListener(listener)
    }

    /**
     * Releases the Navigation Drawer Toggle.
     */
    fun releaseDrawerToggle() {
        // Removes the analytics listener and the toggle from the drawer; called before every
        // fragment replacement, before installing a new toggle and in onStop, so listeners never
        // pile up.
        drawerAnalyticsListener?.let { drawerLayout.removeDrawerListener(it) }
        drawerAnalyticsListener = null
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle!!)
            drawerToggle = null
        }
    }

    /**
     * Setup Drawer toggle for provided Toolbar.
     */
    fun setupDrawerToggle(toolbar: Toolbar) {
        // Releasing first guarantees the drawer carries only this toolbar's toggle and analytics
        // listener.
        releaseDrawerToggle()
        drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // With the slide animation off, the toolbar icon stays a plain drawer indicator while the
        // drawer moves.
        drawerToggle!!.setDrawerSlideAnimationEnabled(false)
        drawerToggle!!.setDrawerIndicatorEnabled(true)
        // Set Drawer Toggle
        drawerLayout.addDrawerListener(drawerToggle!!)

        // On API 23 and above the listener also switches setLightStatusBar off while the drawer is
        // open and back on when closed; below that, only opening and closing are logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addDrawerAnalyticsListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    logDrawerOpened(
                        firebaseAnalytics,
                        ANALYTICS_SCREEN_NAME,
                        true
                    )
                    setLightStatusBar(this@StoreActivity, false)
                }

                override fun onDrawerClosed(drawerView: View) {
                    logDrawerOpened(
                        firebaseAnalytics,
                        ANALYTICS_SCREEN_NAME,
                        false
                    )
                    setLightStatusBar(this@StoreActivity, true)
                }
            })
        } else {
            addDrawerAnalyticsListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    logDrawerOpened(
                        firebaseAnalytics,
                        ANALYTICS_SCREEN_NAME,
                        true
                    )
                }

                override fun onDrawerClosed(drawerView: View) {
                    logDrawerOpened(
                        firebaseAnalytics,
                        ANALYTICS_SCREEN_NAME,
                        false
                    )
                }
            })
        }

        // syncState matches the indicator to whether the drawer is open at this moment.
        drawerToggle!!.syncState()
    }

    /**
     * The factory builds the view model, and ViewModelProviders keeps the same instance across
     * configuration changes of this activity.
     */
    private fun initViewModel() {
        viewModel =
                ViewModelProviders.of(this, viewModelFactory).get(StoreViewModel::class.java)
    }

    // Configure status bar and Navigation View
    private fun setupNavigation() {
        // Transparent status bar is preferred; translucent is the fallback, and neither is applied
        // when the device supports neither.
        if (supportsTransparentStatusBar()) {
            setStatusBarTransparent(this, false)
        } else if (supportsTranslucentStatusBar()) {
            setStatusBarTranslucent(this, false)
        }
        val nv = findViewById<NavigationView>(R.id.navigationView)
        nv.setNavigationItemSelectedListener(this)
        // Sets the first state of My downloads before onStart refreshes it through
        // onAuthStateChanged with the same rule.
        if (isTvSupported() && isTv(this)) {
            val navi = findViewById<NavigationView>(R.id.navigationView)
            val myDownloadsItem = navi.menu.findItem(R.id.my_downloads)
            myDownloadsItem.isVisible = false
        } else {
            val firebaseUser = firebaseAuth.currentUser
            val navi = findViewById<NavigationView>(R.id.navigationView)
            val myDownloadsItem = navi.menu.findItem(R.id.my_downloads)
            myDownloadsItem.isVisible = firebaseUser != null && !firebaseUser.isAnonymous
        }
        // Both the name text and the sign-in button log their own click tag and then run the same
        // sign-in toggle.
        val headerLayout = nv.getHeaderView(0)
        headerLayout.findViewById<TextView>(R.id.usernameText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                logViewClick(
                    firebaseAnalytics,
                    ANALYTICS_SCREEN_NAME,
                    StoreActivity.usernameTextTag
                )
                handleHeaderClick(v!!)
            }
        })
        headerLayout.findViewById<ImageView>(R.id.signInOutButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                logViewClick(
                    firebaseAnalytics,
                    ANALYTICS_SCREEN_NAME,
                    StoreActivity.signInOutButtonTag
                )
                handleHeaderClick(v!!)
            }
        })
        // Swipes are disabled so the onboarding pages advance only through the button events
        // handled in onStart.
        findViewById<SwipeEnablebalViewPager>(R.id.slidesViewPager)
            .setAllowedSwipeDirection(SwipeEnablebalViewPager.SwipeDirection.NONE)
        findViewById<SwipeEnablebalViewPager>(R.id.slidesViewPager).adapter = bottomSheetSlidesViewPagerAdapter
        // Onboarding is never shown on TV; elsewhere it appears while the preference says so, with
        // the drawer locked and the sheet visible.
        if (!isTvSupported() || !isTv(this)) {
            if (generalPreferences.isShowOnboarding()) {
                GlideApp.with(applicationContext)
                    .load(R.drawable.onboarding_slides_bkg)
                    .transform(onboardingBkgMultiTransform)
                    .into(findViewById<ImageView>(R.id.slidesBkgImageView))
                setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                bottomSheetStoreView.visibility = View.VISIBLE
                firebaseAnalytics.logEvent(ONBOARDING_SHOWN, null)
            }
        }
    }

    /**
     * The interactor toggles sign-in only after the click animation completes; an error in the
     * animation just prints its stack trace and skips the toggle.
     */
    private fun handleHeaderClick(v: View) {
        ViewAnimations.animateClick(v)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action {
                        firebaseAuthInteractor.toggleSignIn()
                    },
                    Consumer<Throwable> {
                        it.printStackTrace()
                    }
                )
    }

    /**
     * Marker with no data, posted on the bus once the yes answer on slide 3 has hidden the sheet.
     */
    class OnboardingFinishedEvent

    // While onboarding is pending on a non-TV device the drawer stays locked closed
    private fun setDrawerLockMode(lockMode: Int) {
        // On TV the requested mode always applies; elsewhere any request turns into
        // LOCK_MODE_LOCKED_CLOSED until onboarding is marked done.
        if (isTvSupported() && isTv(this)) {
            (findViewById<DrawerLayout>(R.id.drawerLayout)).setDrawerLockMode(lockMode)
        } else {
            if (generalPreferences.isShowOnboarding()) {
                (findViewById<DrawerLayout>(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            } else {
                (findViewById<DrawerLayout>(R.id.drawerLayout)).setDrawerLockMode(lockMode)
            }
        }
    }

    /**
     * Holds the bus subscriptions made in onStart; cleared in onStop.
     */
    private val disposables = CompositeDisposable()

    /**
     * Tags here serve both as fragment tags and as back-stack names, which lets the show methods
     * find and pop entries by name.
     */
    companion object {

        private val usernameTextTag = "username_text"
        private val signInOutButtonTag = "sign_in_out_button"
        private val onboardingContinue0Tag = "onboarding_continue_button_0"
        private val onboardingContinue1Tag = "onboarding_continue_button_1"
        private val onboardingNoButton2Tag = "onboarding_no_button_2"
        private val onboardingYesButton2Tag = "onboarding_yes_button_2"
        private val onboardingYesButton3Tag = "onboarding_yes_button_3"
        private val onboardingNoButton3Tag = "onboarding_no_button_3"


        // Intent extra keys read in onCreate and onNewIntent to open a see-all screen directly.
        val SHOW_ALL_CATEGORY_EXTRA = "SHOW_ALL_CATEGORY_EXTRA"
        val SHOW_ALL_PARTNER_EXTRA = "SHOW_ALL_PARTNER_EXTRA"
        // Screen name attached to every click and drawer event logged here.
        val ANALYTICS_SCREEN_NAME: String = StoreActivity::class.java.simpleName

        private val rootFragmentTag = "root_fragment"
        private val seeAllFragmentTag = "see_all_fragment"
        private val myDownloadsFragmentTag = "my_downloads_fragment"
        private val imprintFragmentTag = "imprint_fragment"
        private val licensedPartnersFragmentTag = "licensed_partners_fragment"
        // Window in milliseconds after the last applied theme within which a Details result closes
        // the store.
        private val EXIT_DELAY_MILLIS: Long = 2000L
        private val classTag = "StoreActivity"
    }
}
