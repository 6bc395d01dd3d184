/*
 * Dagger subcomponent that injects a StoreActivity's members, built per instance through its
 * Builder.
 */
package com.de.mellavo.launcher.di.store;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.store.StoreActivity;

@Subcomponent
public interface StoreActivitySubcomponent extends AndroidInjector<StoreActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<StoreActivity> {}
}
