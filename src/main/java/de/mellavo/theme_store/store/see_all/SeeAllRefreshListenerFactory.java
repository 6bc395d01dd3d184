/*
 * Supplies the See All screen's SwipeRefreshLayout.OnRefreshListener by calling
 * SeeAllModule.provideRefreshListener with a SeeAllFragment and a FirebaseAnalytics instance.
 * get() hands the module and both providers to provideInstance, which resolves them and passes the
 * values to proxyProvideRefreshListener. No result is kept, so every get() builds the listener
 * through the module again.
 */
package de.mellavo.theme_store.store.see_all;

import android.support.v4.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SeeAllRefreshListenerFactory
    implements Factory<SwipeRefreshLayout.OnRefreshListener> {
  private final SeeAllModule module;

  private final Provider<SeeAllFragment> provider;

  /**
   * Analytics comes in through its own provider, which can be a SeeAllAnalyticsFactory wrapping
   * the same module.
   */
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public SeeAllRefreshListenerFactory(SeeAllModule module,
      Provider<SeeAllFragment> provider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.provider = provider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SwipeRefreshLayout.OnRefreshListener get() {
    return provideInstance(module, provider, analyticsProvider);
  }

  public static SwipeRefreshLayout.OnRefreshListener provideInstance(SeeAllModule module,
      Provider<SeeAllFragment> provider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // The fragment is resolved before analytics; both are fetched on every call, so the listener
    // is built from whatever those providers return at that moment.
    return proxyProvideRefreshListener(module, provider.get(), analyticsProvider.get());
  }

  public static SeeAllRefreshListenerFactory create(SeeAllModule module,
      Provider<SeeAllFragment> provider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new SeeAllRefreshListenerFactory(module, provider, analyticsProvider);
  }

  public static SwipeRefreshLayout.OnRefreshListener proxyProvideRefreshListener(SeeAllModule instance,
      SeeAllFragment context, FirebaseAnalytics analytics) {
    // checkNotNull throws a NullPointerException with this message if provideRefreshListener
    // returns null, so the refresh layout is never given a null listener by this path.
    return Preconditions.checkNotNull(instance.provideRefreshListener(context, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
