package daldavex.milan.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import io.reactivex.Completable

object ViewAnimations {
    private const val DURATION = 150L

    /** Slides [view] down out of sight. */
    fun createHideAnimation(view: View): Animation =
        TranslateAnimation(0f, 0f, 0f, view.height.toFloat()).apply { duration = DURATION * 2 }

    fun animateClick(view: View): Completable = scaleDown(view, 0.95f)

    /** Shrinks [view] to [scale] and back; completes when it is done. */
    fun scaleDown(view: View, scale: Float): Completable = Completable.create { emitter ->
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION / 2).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2).withEndAction { emitter.onComplete() }.start()
        }.start()
    }
}
