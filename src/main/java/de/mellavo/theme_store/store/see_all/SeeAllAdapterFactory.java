/*
 * Supplies the See All screen's StoreItemsRecyclerAdapterFactory by calling
 * SeeAllModule.provideStoreItemsRecyclerAdapterFactory with a SeeAllFragment, a LayoutInflater and
 * a FirebaseAnalytics instance. get() hands its stored module and providers to the static
 * provideInstance, which resolves each provider and passes the plain values to
 * proxyProvideAdapter. Nothing is cached in this class, so every get() asks the module for a new
 * result.
 */
package de.mellavo.theme_store.store.see_all;

import android.view.LayoutInflater;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SeeAllAdapterFactory
    implements Factory<SeeAllModule.StoreItemsRecyclerAdapterFactory> {
  private final SeeAllModule module;

  private final Provider<SeeAllFragment> provider;

  private final Provider<LayoutInflater> inflaterProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public SeeAllAdapterFactory(SeeAllModule module,
      Provider<SeeAllFragment> provider,
      Provider<LayoutInflater> inflaterProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.provider = provider;
    this.inflaterProvider = inflaterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SeeAllModule.StoreItemsRecyclerAdapterFactory get() {
    return provideInstance(module, provider, inflaterProvider, analyticsProvider);
  }

  public static SeeAllModule.StoreItemsRecyclerAdapterFactory provideInstance(SeeAllModule module,
      Provider<SeeAllFragment> provider, Provider<LayoutInflater> inflaterProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // Every call runs get() on the three providers, fragment first, then inflater, then analytics,
    // so how many objects are built depends on how those providers are scoped.
    return proxyProvideAdapter(module, provider.get(), inflaterProvider.get(), analyticsProvider.get());
  }

  public static SeeAllAdapterFactory create(SeeAllModule module,
      Provider<SeeAllFragment> provider, Provider<LayoutInflater> inflaterProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new SeeAllAdapterFactory(module, provider, inflaterProvider, analyticsProvider);
  }

  public static SeeAllModule.StoreItemsRecyclerAdapterFactory proxyProvideAdapter(SeeAllModule instance,
      SeeAllFragment context, LayoutInflater inflater, FirebaseAnalytics analytics) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a caller never receives a null adapter factory.
    return Preconditions.checkNotNull(instance.provideStoreItemsRecyclerAdapterFactory(context, inflater, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
