package de.mellavo.theme_store.details;

import android.support.v7.widget.bm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailsLayoutManagerFactory implements Factory<bm> {
  private final DetailsModule module;

  public DetailsLayoutManagerFactory(DetailsModule module) {
    this.module = module;
  }

  @Override
  public bm get() {
    return provideInstance(module);
  }

  public static bm provideInstance(DetailsModule module) {
    return proxyProvideLayoutManager(module);
  }

  public static DetailsLayoutManagerFactory create(DetailsModule module) {
    return new DetailsLayoutManagerFactory(module);
  }

  public static bm proxyProvideLayoutManager(DetailsModule module) {
    return Preconditions.checkNotNull(module.provideLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
