package com.de.mellavo.launcher.di.storefragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import de.mellavo.theme_store.store.imprint.ImprintFragment;

@Subcomponent
public interface StoreFragmentSubcomponent extends AndroidInjector<ImprintFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ImprintFragment> {}
}
