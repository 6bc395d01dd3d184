package de.mellavo.theme_store.details;

import android.support.v7.widget.SnapHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailsLayoutManagerFactory implements Factory<SnapHelper> {
  private final DetailsModule module;

  public DetailsLayoutManagerFactory(DetailsModule module) {
    this.module = module;
  }

  @Override
  public SnapHelper get() {
    return provideInstance(module);
  }

  public static SnapHelper provideInstance(DetailsModule module) {
    return proxyProvideLayoutManager(module);
  }

  public static DetailsLayoutManagerFactory create(DetailsModule module) {
    return new DetailsLayoutManagerFactory(module);
  }

  public static SnapHelper proxyProvideLayoutManager(DetailsModule module) {
    return Preconditions.checkNotNull(module.provideStartSnapHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
