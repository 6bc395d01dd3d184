/*
 * Dagger subcomponent whose Builder is seeded with a DetailsActivity instance and then injects
 * that activity's members.
 */
package com.de.mellavo.launcher.di.details;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.details.DetailsActivity;

@Subcomponent
public interface DetailsActivitySubcomponent extends AndroidInjector<DetailsActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<DetailsActivity> {}
}
