/*
 * Implementers supply only createIntent. The default methods start that intent plainly, or start
 * it for a result with flags and a shared-element scene transition. The transition name travels in
 * an intent extra, so the started screen can test for it with isTransitionNameSet and read it back
 * with resolve.
 */
package daldavex.milan.arch.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.view.ViewCompat
import android.view.View

/** Extras of a screen that opens with a shared-element transition from a view of the calling screen. */
interface SharedElementLaunchable {
    fun createIntent(context: Context): Intent

    fun start(activity: Activity) = activity.startActivity(createIntent(activity))

    /**
     * Takes the transition name from the view itself. A view without a name ends in the plain
     * start for a result inside startWithTransitionName.
     */
    fun startWithTransition(activity: Activity, flags: Int, requestCode: Int, sharedElement: View) =
        startWithTransitionName(activity, flags, requestCode, sharedElement, ViewCompat.getTransitionName(sharedElement))

    fun startWithTransitionName(activity: Activity, flags: Int, requestCode: Int, sharedElement: View, transitionName: String?) {
        val intent = createIntent(activity).addFlags(flags)
        // Without a name the screen still starts for a result with the flags added. It gets no
        // animation options and no extra, so resolve returns null there.
        if (transitionName == null) return activity.startActivityForResult(intent, requestCode)
        intent.putExtra(TRANSITION_NAME_KEY, transitionName)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, transitionName)
        activity.startActivityForResult(intent, requestCode, options.toBundle())
    }

    companion object {
        /**
         * Shared key between the extra written in startWithTransitionName and the companion
         * functions that read it.
         */
        private const val TRANSITION_NAME_KEY = "daldavex.milan.TRANSITION_NAME"

        fun isTransitionNameSet(intent: Intent) = intent.hasExtra(TRANSITION_NAME_KEY)

        fun resolve(intent: Intent): String? = intent.getStringExtra(TRANSITION_NAME_KEY)
    }
}
