/*
 * Shows a list of image URLs as full-screen pages the user can swipe through, and closes when any
 * image is tapped. The caller builds an Extras and calls createIntent. onCreate reads the same
 * values back from the intent, fills a ViewPager through ImagePagerAdapter and jumps to the chosen
 * page after the first layout. onPostCreate then hides the action bar and system bars. Between
 * onStart and onStop the activity listens on the event bus for the adapter's click event and
 * finishes when it arrives.
 */
package de.mellavo.theme_store.details.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import dagger.android.support.DaggerAppCompatActivity
import de.mellavo.theme_store.R
import io.reactivex.disposables.CompositeDisposable
import daldavex.milan.arch.navigation.SharedElementLaunchable
import daldavex.milan.other.EventBus
import java.util.Arrays

class FullscreenActivity : DaggerAppCompatActivity() {
	
	/**
	 * Must be assigned before onCreate runs, because the adapter is built with it there and
	 * reading a lateinit property before assignment throws.
	 */
	lateinit var eventBus: EventBus
	private var uiHidden = false
	private val hideUiRunnable = Runnable { findViewById<ViewPager>(R.id.viewPager).systemUiVisibility = SYSTEM_UI_FLAG_LOW_PROFILE or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_HIDE_NAVIGATION }
	private val hideActionBarRunnable = Runnable { supportActionBar?.show() }
	private val hideRunnable = Runnable { scheduleHideUi() }
	private val disposables = CompositeDisposable()
	
	private val handler = Handler()
	/**
	 * Read lazily from the intent on first use. A missing position falls back to 0, the first
	 * image.
	 */
	private val extras: Extras by lazy { Extras(intent.getStringArrayExtra(IMAGE_URLS_EXTRAS_KEY), intent.getIntExtra(SELECTED_IMAGE_POSITION, 0)) }
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Sets up the image loader before the layout is inflated, so the BigImageView pages can
		// load their URLs.
		BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
		setContentView(R.layout.activity_fullscreen)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		uiHidden = true
		findViewById<ViewPager>(R.id.viewPager)
				.adapter = ImagePagerAdapter(LayoutInflater.from(this), eventBus, extras.imageUrls)
		// Keeps up to three pages alive on each side of the current one, so at most seven pages
		// exist at once.
		findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3
		// selects the initially chosen image once, after the first layout pass
		findViewById<ViewPager>(R.id.viewPager).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
			override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
				// Jumps to the page without animation. Removing the listener right after means
				// later layout passes don't pull the user back to this page after they have swiped
				// away.
				findViewById<ViewPager>(R.id.viewPager).setCurrentItem(extras.selectedImagePosition, false)
				findViewById<ViewPager>(R.id.viewPager).removeOnLayoutChangeListener(this)
			}
		})
	}
	
	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		supportActionBar?.hide()
		uiHidden = false
		// The sticky immersive flag makes status and navigation bars that the user swipes in hide
		// again by themselves.
		findViewById<ViewPager>(R.id.viewPager).systemUiVisibility = SYSTEM_UI_FLAG_LOW_PROFILE or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_HIDE_NAVIGATION
	}
	
	override fun onStart() {
		super.onStart()
		// Any tap on an image closes the viewer. The subscription lives only while the activity is
		// started.
		disposables.add(eventBus.observe(ImagePagerAdapter.ScreenshotClickEvent::class.java).subscribe({this.finish()}))
	}
	
	override fun onStop() {
		// clear disposes the subscription but leaves the container usable, so the next onStart can
		// add a new one.
		disposables.clear()
		super.onStop()
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				// As task root there is no earlier screen to go back to, so the default handling
				// is used. Otherwise up acts like back.
				if (isTaskRoot) {
					super.onOptionsItemSelected(item)
				} else {
					onBackPressed()
					true
				}
			}
			else -> super.onOptionsItemSelected(item)
		}
	}
	
	private fun scheduleHideUi() {
		supportActionBar?.hide()
		uiHidden = false
		handler.removeCallbacks(hideActionBarRunnable)
		handler.postDelayed(hideUiRunnable, 300)
	}
	
	companion object {
		const val SELECTED_IMAGE_POSITION = "selectedImagePosition"
		const val IMAGE_URLS_EXTRAS_KEY = "imageUrlsExtra"
	}
	
	/**
	 * Describes a launch. createIntent writes the same two keys that extras reads back.
	 */
	data class Extras(val imageUrls: Array<String>, val selectedImagePosition: Int) : SharedElementLaunchable {
		override fun createIntent(context: Context): Intent {
			val intent = Intent(context, FullscreenActivity::class.java)
			intent.putExtra(SELECTED_IMAGE_POSITION, selectedImagePosition)
			intent.putExtra(IMAGE_URLS_EXTRAS_KEY, imageUrls)
			return intent
		}
		
		/**
		 * Arrays compare by reference by default, so equality and hash here use array contents.
		 * Two Extras built from separate arrays ["a", "b"] with position 1 are equal and hash
		 * alike.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false
			other as Extras
			if (!Arrays.equals(imageUrls, other.imageUrls)) return false
			return selectedImagePosition == other.selectedImagePosition
		}
		
		override fun hashCode(): Int {
			return Arrays.hashCode(imageUrls) * 31 + selectedImagePosition
		}
	}
}
