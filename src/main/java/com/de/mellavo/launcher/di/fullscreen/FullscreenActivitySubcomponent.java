/*
 * Dagger subcomponent that injects a FullscreenActivity's members. A fresh one is built through
 * its Builder for each instance.
 */
package com.de.mellavo.launcher.di.fullscreen;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.details.fullscreen.FullscreenActivity;

@Subcomponent
public interface FullscreenActivitySubcomponent extends AndroidInjector<FullscreenActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FullscreenActivity> {}
}
