/*
 * Dagger subcomponent that injects the members of a SettingsFragment. Its Builder is seeded with
 * the fragment instance.
 */
package com.de.mellavo.launcher.di.settingsfragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.settings_screen.SettingsFragment;

@Subcomponent
public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {}
}
