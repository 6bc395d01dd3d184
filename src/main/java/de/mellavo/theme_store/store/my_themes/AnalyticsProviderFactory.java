/*
 * Supplies the FirebaseAnalytics object for the my-themes screen by passing the MyThemesFragment
 * from hostProvider to MyThemesModule.provideAnalytics. The get method delegates to
 * provideInstance, which resolves the fragment and hands it to provideChecked, where a null result
 * is rejected.
 */
package de.mellavo.theme_store.store.my_themes;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsProviderFactory
    implements Factory<FirebaseAnalytics> {
  private final MyThemesModule module;
  private final Provider<MyThemesFragment> hostProvider;

  public AnalyticsProviderFactory(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  /**
   * Nothing is cached here, so each call asks hostProvider and the module again.
   */
  @Override public FirebaseAnalytics get() {
    return provideInstance(module, hostProvider);
  }

  public static FirebaseAnalytics provideInstance(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    return provideChecked(module, hostProvider.get());
  }

  public static AnalyticsProviderFactory create(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    return new AnalyticsProviderFactory(module, hostProvider);
  }

  public static FirebaseAnalytics provideChecked(MyThemesModule module,
      MyThemesFragment host) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null.
    return Preconditions.checkNotNull(module.provideAnalytics(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
