/*
 * Dagger subcomponent whose Builder is seeded with a MyThemesFragment and then injects that
 * fragment's members.
 */
package com.de.mellavo.launcher.di.mythemes;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.store.my_themes.MyThemesFragment;

@Subcomponent
public interface MyThemesFragmentSubcomponent extends AndroidInjector<MyThemesFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<MyThemesFragment> {}
}
