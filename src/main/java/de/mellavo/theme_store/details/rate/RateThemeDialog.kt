/*
 * A dialog that lets the user pick a star rating, starting from a given value. It reports either
 * the chosen rating or a cancel to a listener. Instances come only from create, which throws on a
 * null context or listener.
 */
package de.mellavo.theme_store.details.rate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView
import de.mellavo.theme_store.R
import io.reactivex.android.schedulers.AndroidSchedulers
import daldavex.milan.utils.ViewAnimations

class RateThemeDialog private constructor(context: Context, themeResId: Int, private val rating: Int, private val listener: OnRateListener?) : Dialog(context, themeResId), View.OnClickListener {
	
	companion object {
		
		fun create(context: Context?, rating: Int, listener: OnRateListener?): RateThemeDialog {
			if (context == null) {
				throw NullPointerException("Context can't be null.")
			}
			
			if (listener == null) {
				throw NullPointerException("OnClickListener can't be null.")
			}
			
			return RateThemeDialog(context, R.style.AppTheme_Dialog, rating, listener)
		}
		
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		setCanceledOnTouchOutside(true)
		// Touching outside the dialog or pressing back closes it without calling the listener.
		setCancelable(true)
		setContentView(R.layout.dialog_rate_theme)
	}
	
	override fun onStart() {
		super.onStart()
		val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
		// Set on every start, so the bar shows the initial rating again each time the dialog is
		// shown.
		ratingBar.rating = rating.toFloat()
		val giveRatingButton = findViewById<TextView>(R.id.giveRatingButton)
		giveRatingButton.setOnClickListener(this)
		val cancelButton = findViewById<TextView>(R.id.cancelButton)
		cancelButton.setOnClickListener(this)
	}
	
	override fun onClick(view: View) {
		// the listener is notified on the main thread once the click feedback has completed
		ViewAnimations.animateClick(view).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
			if (view == findViewById<TextView>(R.id.giveRatingButton)) {
				listener?.onRate(this, findViewById<RatingBar>(R.id.ratingBar).rating.toInt())
			} else if (view == findViewById<TextView>(R.id.cancelButton)) {
				listener?.onCancel(this)
			}
		}
	}
	
	interface OnRateListener {
		fun onRate(dialog: RateThemeDialog, rating: Int)
		
		fun onCancel(dialog: RateThemeDialog)
	}
}
