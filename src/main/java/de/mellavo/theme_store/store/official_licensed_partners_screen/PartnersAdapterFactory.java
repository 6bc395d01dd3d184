/*
 * Supplies a PartnersModule.PartnersRecyclerAdapterFactory for dependency injection by gathering a
 * LayoutInflater, an EventBus and a FirebaseAnalytics instance and passing them to
 * PartnersModule.providePartnersRecyclerAdapterFactory. The static create builds a factory that
 * keeps the module and the three providers. Its get() resolves all three on each call through
 * provideInstance, and provideChecked makes the module call and rejects null. No result is stored,
 * so every get() repeats the module call.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen;

import android.view.LayoutInflater;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import daldavex.milan.other.EventBus;

public final class PartnersAdapterFactory
    implements Factory<PartnersModule.PartnersRecyclerAdapterFactory> {
  private final PartnersModule module;
  private final Provider<LayoutInflater> inflaterProvider;
  /**
   * Whether separate adapter factories share one bus depends on how this provider is bound.
   */
  private final Provider<EventBus> eventBusProvider;
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public PartnersAdapterFactory(PartnersModule module,
      Provider<LayoutInflater> inflaterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.inflaterProvider = inflaterProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override public PartnersModule.PartnersRecyclerAdapterFactory get() {
    return provideInstance(module, inflaterProvider, eventBusProvider, analyticsProvider);
  }

  public static PartnersModule.PartnersRecyclerAdapterFactory provideInstance(
      PartnersModule module, Provider<LayoutInflater> inflaterProvider,
      Provider<EventBus> eventBusProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    // Providers are resolved left to right: inflater, then event bus, then analytics. If an
    // earlier one throws, the later ones are never asked.
    return provideChecked(module, inflaterProvider.get(), eventBusProvider.get(), analyticsProvider.get());
  }

  public static PartnersAdapterFactory create(
      PartnersModule module, Provider<LayoutInflater> inflaterProvider,
      Provider<EventBus> eventBusProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    return new PartnersAdapterFactory(module, inflaterProvider, eventBusProvider, analyticsProvider);
  }

  public static PartnersModule.PartnersRecyclerAdapterFactory provideChecked(
      PartnersModule module, LayoutInflater inflater, EventBus eventBus,
      FirebaseAnalytics analytics) {
    return Preconditions.checkNotNull(module.providePartnersRecyclerAdapterFactory(inflater, eventBus, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
