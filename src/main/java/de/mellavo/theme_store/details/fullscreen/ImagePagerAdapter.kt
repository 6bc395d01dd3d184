/*
 * Gives a ViewPager one page per image URL. instantiateItem inflates each page, attaches it to the
 * pager and returns the layout itself as the page key. So isViewFromObject compares by identity,
 * and destroyItem removes that same view. Taps on an image are posted to the event bus along with
 * that image's URL.
 */
package de.mellavo.theme_store.details.fullscreen

import android.net.Uri
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator
import com.github.piasy.biv.view.BigImageView
import de.mellavo.theme_store.R
import daldavex.milan.other.EventBus

class ImagePagerAdapter(private val layoutInflater: LayoutInflater, private val eventBus: EventBus, private val data: Array<String>) : PagerAdapter(), View.OnClickListener {
	
	override fun instantiateItem(parent: ViewGroup, position: Int): Any {
		val layout = layoutInflater.inflate(R.layout.item_fullscreen_image, parent, false) as ViewGroup
		parent.addView(layout)
		val bigImageView: BigImageView = layout.findViewById(R.id.bigImageView)
		bigImageView.setOnClickListener(this)
		bigImageView.setInitScaleType(2)
		bigImageView.setProgressIndicator(ProgressPieIndicator())
		bigImageView.showImage(Uri.parse(data[position]))
		// The URL is stored as the view's tag so the shared click handler can tell which image was
		// tapped.
		bigImageView.tag = data[position]
		return layout
	}
	
	override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
		collection.removeView(view as View)
	}
	
	override fun getCount(): Int {
		return data.size
	}
	
	override fun isViewFromObject(view: View, `object`: Any): Boolean {
		// Works because instantiateItem returns the page view itself as its key.
		return view === `object`
	}
	
	override fun onClick(view: View) {
		// the image URL is the tag of the clicked image view
		view.tag?.apply {
			eventBus.post(ScreenshotClickEvent(toString()))
		}
	}
	
	data class ScreenshotClickEvent(val imageUrl: String)
}
