/*
 * Supplies a SnapHelper on request by handing each call to DetailsModule.provideStartSnapHelper
 * and refusing a null result.
 */
package de.mellavo.theme_store.details;

import android.support.v7.widget.SnapHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailsSnapHelperFactory implements Factory<SnapHelper> {
  private final DetailsModule module;

  public DetailsSnapHelperFactory(DetailsModule module) {
    this.module = module;
  }

  @Override
  public SnapHelper get() {
    // Nothing is cached here, so every get() asks the module again and may return a different
    // SnapHelper each time.
    return provideInstance(module);
  }

  public static SnapHelper provideInstance(DetailsModule module) {
    return proxyProvideLayoutManager(module);
  }

  public static DetailsSnapHelperFactory create(DetailsModule module) {
    return new DetailsSnapHelperFactory(module);
  }

  public static SnapHelper proxyProvideLayoutManager(DetailsModule module) {
    // If the module returns null, Preconditions throws a NullPointerException with this message
    // instead of passing the null on.
    return Preconditions.checkNotNull(module.provideStartSnapHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
