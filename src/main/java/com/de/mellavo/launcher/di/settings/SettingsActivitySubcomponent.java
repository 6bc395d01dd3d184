/*
 * Dagger subcomponent that injects a SettingsActivity's members, created per activity through its
 * AndroidInjector.Builder.
 */
package com.de.mellavo.launcher.di.settings;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.settings_screen.SettingsActivity;

@Subcomponent
public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {}
}
