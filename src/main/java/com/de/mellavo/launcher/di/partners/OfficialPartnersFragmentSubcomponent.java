/*
 * Dagger subcomponent that injects a PartnersFragment's members. Its Builder, extending
 * AndroidInjector.Builder, is seeded with that fragment.
 */
package com.de.mellavo.launcher.di.partners;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersFragment;

@Subcomponent
public interface OfficialPartnersFragmentSubcomponent extends AndroidInjector<PartnersFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<PartnersFragment> {}
}
