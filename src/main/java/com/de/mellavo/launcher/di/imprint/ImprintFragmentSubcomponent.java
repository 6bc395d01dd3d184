/*
 * Dagger subcomponent that injects an ImprintFragment; its Builder takes the fragment instance
 * before building the injector.
 */
package com.de.mellavo.launcher.di.imprint;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.store.imprint.ImprintFragment;

@Subcomponent
public interface ImprintFragmentSubcomponent extends AndroidInjector<ImprintFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ImprintFragment> {}
}
