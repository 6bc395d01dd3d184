/*
 * Supplies a MyThemesModule.DownloadedStoreItemsRecyclerAdapterFactory for dependency injection by
 * passing a LayoutInflater and a FirebaseAnalytics instance to
 * MyThemesModule.createAdapterFactory. An instance holds the module and two providers. Its get()
 * resolves both providers on every call and hands the results to the static provideChecked, which
 * rejects a null result.
 */
package de.mellavo.theme_store.store.my_themes;

import android.view.LayoutInflater;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyThemesAdapterFactory
    implements Factory<MyThemesModule.DownloadedStoreItemsRecyclerAdapterFactory> {
  private final MyThemesModule module;
  private final Provider<LayoutInflater> inflaterProvider;
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public MyThemesAdapterFactory(MyThemesModule module, Provider<LayoutInflater> inflaterProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.inflaterProvider = inflaterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Nothing is cached here, so two calls to get() mean two calls to createAdapterFactory.
   */
  @Override public MyThemesModule.DownloadedStoreItemsRecyclerAdapterFactory get() {
    return provideInstance(module, inflaterProvider, analyticsProvider);
  }

  public static MyThemesModule.DownloadedStoreItemsRecyclerAdapterFactory provideInstance(
      MyThemesModule module, Provider<LayoutInflater> inflaterProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // The inflater is resolved before analytics, matching the parameter order of
    // createAdapterFactory.
    return provideChecked(module, inflaterProvider.get(), analyticsProvider.get());
  }

  public static MyThemesAdapterFactory create(
      MyThemesModule module, Provider<LayoutInflater> inflaterProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new MyThemesAdapterFactory(module, inflaterProvider, analyticsProvider);
  }

  public static MyThemesModule.DownloadedStoreItemsRecyclerAdapterFactory provideChecked(
      MyThemesModule module, LayoutInflater inflater, FirebaseAnalytics analytics) {
    return Preconditions.checkNotNull(module.createAdapterFactory(inflater, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
