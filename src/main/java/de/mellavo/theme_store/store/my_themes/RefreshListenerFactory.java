/*
 * Builds the swipe-to-refresh listener for the my-themes screen from two inputs, the
 * MyThemesFragment and a FirebaseAnalytics object, both taken from providers. It calls
 * MyThemesModule.createRefreshListener with them and rejects a null listener. The get method
 * delegates to provideInstance, which resolves both providers before calling provideChecked.
 */
package de.mellavo.theme_store.store.my_themes;

import android.support.v4.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RefreshListenerFactory
    implements Factory<SwipeRefreshLayout.OnRefreshListener> {
  private final MyThemesModule module;
  private final Provider<MyThemesFragment> hostProvider;
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public RefreshListenerFactory(MyThemesModule module, Provider<MyThemesFragment> hostProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * No listener is cached, so each call builds a new one through the module.
   */
  @Override public SwipeRefreshLayout.OnRefreshListener get() {
    return provideInstance(module, hostProvider, analyticsProvider);
  }

  public static SwipeRefreshLayout.OnRefreshListener provideInstance(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    // Java evaluates arguments left to right, so the fragment is resolved before the analytics
    // object. If analyticsProvider is an AnalyticsProviderFactory built on the same host provider,
    // hostProvider.get runs twice per call.
    return provideChecked(module, hostProvider.get(), analyticsProvider.get());
  }

  public static RefreshListenerFactory create(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    return new RefreshListenerFactory(module, hostProvider, analyticsProvider);
  }

  public static SwipeRefreshLayout.OnRefreshListener provideChecked(MyThemesModule module,
      MyThemesFragment host, FirebaseAnalytics analytics) {
    // A null listener from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.createRefreshListener(host, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
