/*
 * Supplies the start screen's SwipeRefreshLayout.OnRefreshListener by calling
 * StartScreenModule.createRefreshListener with a StartFragment and a FirebaseAnalytics instance.
 * get() hands the module and both providers to provideInstance, which resolves them and passes the
 * values to proxyProvideRefreshListener. No listener is kept, so every get() builds one through
 * the module again.
 */
package de.mellavo.theme_store.store.start_screen;

import android.support.v4.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StartScreenRefreshListenerFactory
    implements Factory<SwipeRefreshLayout.OnRefreshListener> {
  private final StartScreenModule module;

  private final Provider<StartFragment> provider;

  /**
   * Analytics has its own provider, which can be a StartScreenAnalyticsFactory over the same
   * module.
   */
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public StartScreenRefreshListenerFactory(StartScreenModule module,
      Provider<StartFragment> provider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.provider = provider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SwipeRefreshLayout.OnRefreshListener get() {
    return provideInstance(module, provider, analyticsProvider);
  }

  public static SwipeRefreshLayout.OnRefreshListener provideInstance(StartScreenModule module,
      Provider<StartFragment> provider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // The fragment is resolved before analytics, and both are fetched on every call, so the
    // listener always uses whatever those providers return at that time.
    return proxyProvideRefreshListener(module, provider.get(), analyticsProvider.get());
  }

  public static StartScreenRefreshListenerFactory create(StartScreenModule module,
      Provider<StartFragment> provider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new StartScreenRefreshListenerFactory(module, provider, analyticsProvider);
  }

  public static SwipeRefreshLayout.OnRefreshListener proxyProvideRefreshListener(StartScreenModule instance,
      StartFragment context, FirebaseAnalytics analytics) {
    // checkNotNull throws a NullPointerException with this message if createRefreshListener
    // returns null, so this path never yields a null listener.
    return Preconditions.checkNotNull(instance.createRefreshListener(context, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
