package daldavex.milan.utils

import android.support.v4.app.Fragment
import android.view.View

/** The fragment's view; throws when it has none yet, or none any more. */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
