/*
 * Dagger subcomponent whose Builder is seeded with a StartFragment and then injects that
 * fragment's members.
 */
package com.de.mellavo.launcher.di.startscreen;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.store.start_screen.StartFragment;

@Subcomponent
public interface StartScreenFragmentSubcomponent extends AndroidInjector<StartFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<StartFragment> {}
}
