/*
 * Dagger subcomponent whose Builder is seeded with a SeeAllFragment and then injects that
 * fragment's members.
 */
package com.de.mellavo.launcher.di.seeall;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.store.see_all.SeeAllFragment;

@Subcomponent
public interface SeeAllFragmentSubcomponent extends AndroidInjector<SeeAllFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SeeAllFragment> {}
}
