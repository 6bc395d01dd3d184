/*
 * Dagger subcomponent that injects the members of one DataPrivacyActivity. Its Builder, through
 * AndroidInjector.Builder, is seeded with that activity instance.
 */
package com.de.mellavo.launcher.di.dataprivacy;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.settings_screen.data_privacy_screen.DataPrivacyActivity;

@Subcomponent
public interface DataPrivacyActivitySubcomponent extends AndroidInjector<DataPrivacyActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<DataPrivacyActivity> {}
}
