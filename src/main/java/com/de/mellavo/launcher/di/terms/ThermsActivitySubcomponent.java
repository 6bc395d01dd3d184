/*
 * Dagger subcomponent that injects the members of a ThermsAndConditionsActivity. Its
 * AndroidInjector.Builder is seeded with that activity instance.
 */
package com.de.mellavo.launcher.di.terms;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.settings_screen.therms_and_conditions_screen.ThermsAndConditionsActivity;

@Subcomponent
public interface ThermsActivitySubcomponent extends AndroidInjector<ThermsAndConditionsActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ThermsAndConditionsActivity> {}
}
