/*
 * Shows the app's imprint screen. Once the host activity exists, the layout's toolbar becomes its
 * support action bar with an up arrow. On every start, the info text is filled from an HTML string
 * resource and the logo is loaded with Glide. On every resume, a screen view is logged to Firebase
 * Analytics.
 */
package de.mellavo.theme_store.store.imprint

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.android.support.DaggerFragment
import de.mellavo.theme_store.R
import javax.inject.Inject
import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.other.GlideApp

class ImprintFragment: DaggerFragment() {

    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The layout is inflated without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_imprint, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs here rather than in onCreateView because it needs both the inflated view and the
        // host activity, which must be an AppCompatActivity or the cast fails.
        setupToolbar()
    }

    override fun onStart() {
        super.onStart()

        loadInfoAndLogo()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsLogger.logScreenView(firebaseAnalytics, this, SCREEN_NAME)
    }

    /**
     * Throws if called before onCreateView or after the view is destroyed, because the view is
     * read with a non-null assertion.
     */
    fun getToolbar(): Toolbar = view!!.findViewById(R.id.toolbar)

    private fun setupToolbar() {
        with(activity as AppCompatActivity) {
            setSupportActionBar(view!!.findViewById(R.id.toolbar))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        with(view!!.findViewById<Toolbar>(R.id.toolbar)) {
            this.title = getString(R.string.Imprint)
        }
    }

    private fun loadInfoAndLogo() {
        // The two-argument fromHtml overload exists only from API 24, so older devices use the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            view!!.findViewById<TextView>(R.id.infoTextView).text =
                    Html.fromHtml(getString(R.string.imprint_txt), Html.FROM_HTML_MODE_COMPACT)
        else
            view!!.findViewById<TextView>(R.id.infoTextView).text =
                    Html.fromHtml(getString(R.string.imprint_txt))
        // With no attached context the logo is skipped; the application context ties the Glide
        // request to the app rather than to this fragment.
        context?.let {
            GlideApp.with(it.applicationContext)
                    .load(R.drawable.butterfly_logo)
                    .fitCenter()
                    .into(view!!.findViewById<ImageView>(R.id.logoImageView))
        }
    }

    companion object {
        private val SCREEN_NAME: String = "Imprint"

        fun newInstance(): ImprintFragment = ImprintFragment()
    }

}
