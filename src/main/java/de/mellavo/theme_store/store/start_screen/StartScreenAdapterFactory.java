/*
 * Supplies the start screen's StartScreenFactory by calling
 * StartScreenModule.createStartScreenFactory with a LayoutInflater, a
 * RecyclerView.RecycledViewPool, an EventBus and a FirebaseAnalytics instance. Unlike the other
 * start screen factories, it takes no StartFragment provider, and everything arrives already
 * resolved from its four providers. get() passes the module and providers to provideInstance,
 * which calls get() on each and forwards the values to proxyProvideAdapter. No result is cached,
 * so each get() asks the module again.
 */
package de.mellavo.theme_store.store.start_screen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import daldavex.milan.other.EventBus;

public final class StartScreenAdapterFactory
    implements Factory<StartScreenModule.StartScreenFactory> {
  private final StartScreenModule module;

  private final Provider<LayoutInflater> inflaterProvider;

  /**
   * The view pool is injected rather than created here, so callers that receive the same pool
   * instance can share recycled views between lists.
   */
  private final Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public StartScreenAdapterFactory(StartScreenModule module,
      Provider<LayoutInflater> inflaterProvider,
      Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.inflaterProvider = inflaterProvider;
    this.recycledViewPoolProvider = recycledViewPoolProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public StartScreenModule.StartScreenFactory get() {
    return provideInstance(module, inflaterProvider, recycledViewPoolProvider, eventBusProvider, analyticsProvider);
  }

  public static StartScreenModule.StartScreenFactory provideInstance(StartScreenModule module,
      Provider<LayoutInflater> inflaterProvider,
      Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // Providers are resolved in parameter order: inflater, pool, event bus, analytics. If one of
    // them throws, the later ones are never queried and no factory is built.
    return proxyProvideAdapter(module, inflaterProvider.get(), recycledViewPoolProvider.get(), eventBusProvider.get(), analyticsProvider.get());
  }

  public static StartScreenAdapterFactory create(StartScreenModule module,
      Provider<LayoutInflater> inflaterProvider,
      Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new StartScreenAdapterFactory(module, inflaterProvider, recycledViewPoolProvider, eventBusProvider, analyticsProvider);
  }

  public static StartScreenModule.StartScreenFactory proxyProvideAdapter(StartScreenModule instance,
      LayoutInflater inflater, RecyclerView.RecycledViewPool recycledViewPool, EventBus eventBus, FirebaseAnalytics analytics) {
    // A null from createStartScreenFactory is turned into a NullPointerException with this message
    // rather than being handed to the caller.
    return Preconditions.checkNotNull(instance.createStartScreenFactory(inflater, recycledViewPool, eventBus, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
