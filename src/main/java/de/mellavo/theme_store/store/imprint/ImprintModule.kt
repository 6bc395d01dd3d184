/*
 * Dagger module that provides FirebaseAnalytics for ImprintFragment from whichever context the
 * fragment can supply.
 */
package de.mellavo.theme_store.store.imprint

import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides

@Module
class ImprintModule {

    @Provides
    fun provideAnalytics(frag: ImprintFragment): FirebaseAnalytics {
        // From API 23 (M) the fragment's own context is used, and below that its host activity; if
        // that is null, provisioning throws.
        val ctx = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) frag.context else frag.activity)
                ?: throw NullPointerException("Context can't be null!")
        return FirebaseAnalytics.getInstance(ctx)
    }
}
