/*
 * Supplies the pages of a store slide pager, where each page is a layout resource, and turns taps
 * on the page buttons into events on a shared EventBus. The adapter inflates a page from the
 * item's layout id and hands it to a SlideViewHolder. The holder's bind wires click listeners
 * according to which of the four known slide layouts it received. A button tap first plays a
 * scale-down animation and only then posts a SlideButtonClickEvent naming the button. Links inside
 * the second slide's text skip the bus and open the terms or privacy screens directly.
 */
package de.mellavo.theme_store.store

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.support.v4.view.ViewPager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.mellavo.theme_store.R
import de.mellavo.theme_store.settings_screen.data_privacy_screen.DataPrivacyActivity
import de.mellavo.theme_store.settings_screen.therms_and_conditions_screen.ThermsAndConditionsActivity
import de.mellavo.theme_store.store.SlidePagerAdapter.SlideButtonClickEvent.SlideButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import daldavex.milan.other.EventBus
import daldavex.milan.other.GlideApp
import daldavex.milan.utils.ViewAnimations
import daldavex.milan.widget.viewpager.BasePagerAdapter

class SlidePagerAdapter(
    activity: Activity,
    data: List<SlideItem>,
    private val eventBus: EventBus
) : BasePagerAdapter<SlidePagerAdapter.SlideItem>(data) {

    /**
     * Built once from the activity, so every page inflates with that activity's context and theme.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(activity)

    override fun createView(position: Int, pager: ViewPager): View {
        // Inflates the layout named by the item at this position. The pager is passed as parent
        // only so layout params resolve, and attachToRoot is false so the view is not added to the
        // pager here.
        val view = layoutInflater.inflate(
                this.getItem(position).layoutResId,
                pager,
                false
        )
        return view
    }

    override fun makeHolder(view: View, position: Int): BasePagerAdapter.ViewHolder<SlideItem> {
        // Each holder gets the adapter's bus, so events from every page reach the same
        // subscribers.
        return SlideViewHolder(view, eventBus)
    }

    /**
     * A slide is identified solely by its layout resource id: two items with the same id are equal
     * and hash alike, because hashCode returns that id.
     */
    class SlideItem(val layoutResId: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            var result = false
            if (other is SlideItem) {
                val item = other as SlideItem?
                if (this.layoutResId == item!!.layoutResId) {
                    result = true
                }
            }
            return result
        }

        override fun hashCode(): Int {
            return layoutResId
        }

        override fun toString(): String {
            return "Item(layoutResId=$layoutResId)"
        }

    }

    class SlideViewHolder(
        view: View,
        private val eventBus: EventBus
    ) : BasePagerAdapter.ViewHolder<SlideItem>(view), View.OnClickListener {

        private var slide: SlideItem? = null

        override fun bind(model: SlideItem) {
            this.slide = model
            // Only the four slide layouts below get listeners, and any other layout id is stored
            // but left unwired. Slide 0 also loads the logo through Glide with the application
            // context, so the request is not bound to the activity's lifecycle.
            if (model.layoutResId == R.layout.bottom_sheet_store_slide_0) {
                view.findViewById<TextView>(R.id.slide0ContinueButton).setOnClickListener(this)
                val context = view.context
                GlideApp.with(context.applicationContext).load(R.drawable.action_bar_logo).into(
                        view.findViewById<ImageView>(R.id.logoImageView)
                )
            } else if (model.layoutResId == R.layout.bottom_sheet_store_slide_1) {
                val context = view.context
                val resources = context.resources
                view.findViewById<TextView>(R.id.slide1ContinueButton).setOnClickListener(this)
                val contentTextView = view.findViewById<TextView>(R.id.contentTextView)
                val text = resources.getString(R.string.bottom_sheet_store_slide_1_text)
                // Wraps the full text so the terms and privacy phrases inside it can carry
                // clickable spans.
                val span = SpannableStringBuilder(text)
                var start: Int
                var subStr = resources.getString(R.string.bottom_sheet_store_slide_1_text_tos_part)
                // Each phrase must appear verbatim in the full text. Otherwise indexOf returns -1,
                // setSpan gets a negative start and throws. For example, a phrase of length 5
                // found at index 9 is spanned from 9 to 14.
                start = text.indexOf(subStr)
                val tosSpan: ClickableSpan = TermsSpan(text, this, resources)
                // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the span, while
                // text inserted at its end stays outside.
                span.setSpan(tosSpan, start, start + subStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                subStr = resources.getString(R.string.bottom_sheet_store_slide_1_text_pp_part)
                start = text.indexOf(subStr)
                val ppSpan: ClickableSpan = PrivacySpan(text, this, resources)
                span.setSpan(ppSpan, start, start + subStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                contentTextView.setText(span)
                // Without LinkMovementMethod the TextView would not route taps to the
                // ClickableSpans, so the links would do nothing.
                contentTextView.setMovementMethod(LinkMovementMethod.getInstance())
            } else if (model.layoutResId == R.layout.bottom_sheet_store_slide_2) {
                view.findViewById<TextView>(R.id.slide2NoButton).setOnClickListener(this)
                view.findViewById<TextView>(R.id.slide2YesButton).setOnClickListener(this)
            } else if (model.layoutResId == R.layout.bottom_sheet_store_slide_3) {
                view.findViewById<TextView>(R.id.slide3NoButton).setOnClickListener(this)
                view.findViewById<TextView>(R.id.slide3YesButton).setOnClickListener(this)
            }
        }

        override fun onClick(view: View?) {
            // The tapped view scales down to 0.9 first, and the event is posted on the main thread
            // only once that animation completes. If the animation fails, the error is printed and
            // nothing is posted. A null view fails at the non-null assertion before any animation
            // starts.
            ViewAnimations
                    .scaleDown(view!!, 0.9f)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        this.postClickEvent(view)
                    }, ClickErrorLogger)
        }

        private fun postClickEvent(view: View?) {
            // Maps the tapped view's id to its button. A null view, or an id that matches none of
            // the six buttons, posts no event.
            val viewId = view?.id
            if (viewId == R.id.slide0ContinueButton) {
                eventBus.post(
                        SlideButtonClickEvent(SlideButton.SLIDE_0_CONTINUE)
                )
            } else if (viewId == R.id.slide1ContinueButton) {
                eventBus.post(
                        SlideButtonClickEvent(SlideButton.SLIDE_1_CONTINUE)
                )
            } else if (viewId == R.id.slide2NoButton) {
                eventBus.post(
                        SlideButtonClickEvent(SlideButton.SLIDE_2_NO)
                )
            } else if (viewId == R.id.slide2YesButton) {
                eventBus.post(
                        SlideButtonClickEvent(SlideButton.SLIDE_2_YES)
                )
            } else if (viewId == R.id.slide3NoButton) {
                eventBus.post(
                        SlideButtonClickEvent(SlideButton.SLIDE_3_NO)
                )
            } else if (viewId == R.id.slide3YesButton) {
                eventBus.post(
                        SlideButtonClickEvent(SlideButton.SLIDE_3_YES)
                )
            }
        }

        /**
         * Opens the terms and conditions screen when its phrase is tapped, starting the activity
         * from the context of the holder's page view.
         */
        class TermsSpan constructor(
            private val text: String,
            private val holder: SlideViewHolder,
            private val resources: Resources
        ) : ClickableSpan() {

            override fun onClick(widget: View) {
                holder.view.context.startActivity(
                        Intent(holder.view.context, ThermsAndConditionsActivity::class.java)
                )
            }

        }

        /**
         * Opens the data privacy screen when its phrase is tapped, starting the activity from the
         * context of the holder's page view.
         */
        class PrivacySpan constructor(
            private val text: String,
            private val holder: SlideViewHolder,
            private val resources: Resources
        ) : ClickableSpan() {

            override fun onClick(widget: View) {
                holder.view.context.startActivity(Intent(holder.view.context, DataPrivacyActivity::class.java))
            }

        }

        /**
         * Handles animation errors from onClick by printing them, so a failed animation does not
         * fall through to RxJava's global error handler.
         */
        private object ClickErrorLogger : Consumer<Throwable> {

            override fun accept(t: Throwable) {
                logError(t)
            }

            fun logError(throwable: Throwable) {
                throwable.printStackTrace()
            }

        }

    }

    /**
     * Posted on the bus for each completed button tap. Equality and hashCode depend only on the
     * clicked button, so two events for the same button compare equal.
     */
    class SlideButtonClickEvent(val clickedButton: SlideButton) {

        enum class SlideButton {
            SLIDE_0_CONTINUE,

            SLIDE_1_CONTINUE,

            SLIDE_2_NO,

            SLIDE_2_YES,

            SLIDE_3_NO,

            SLIDE_3_YES
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            var result = false
            if (other is SlideButtonClickEvent) {
                val event = other as SlideButtonClickEvent?
                if (this.clickedButton == event!!.clickedButton) {
                    result = true
                }
            }
            return result
        }

        override fun hashCode(): Int {
            return clickedButton.hashCode()
        }

        override fun toString(): String {
            return "SlideButtonClickEvent(clickedButton=$clickedButton)"
        }

    }

}
