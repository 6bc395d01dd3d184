package de.mellavo.theme_store.store.imprint;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final ImprintAnalyticsProvider module;
  private final Provider<ImprintFragment> hostProvider;

  public AnalyticsFactory(ImprintAnalyticsProvider module,
      Provider<ImprintFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  @Override public FirebaseAnalytics get() {
    return provideInstance(module, hostProvider);
  }

  public static FirebaseAnalytics provideInstance(ImprintAnalyticsProvider module,
      Provider<ImprintFragment> hostProvider) {
    return provideChecked(module, hostProvider.get());
  }

  public static AnalyticsFactory create(ImprintAnalyticsProvider module,
      Provider<ImprintFragment> hostProvider) {
    return new AnalyticsFactory(module, hostProvider);
  }

  public static FirebaseAnalytics provideChecked(ImprintAnalyticsProvider module,
      ImprintFragment host) {
    return Preconditions.checkNotNull(module.provideAnalytics(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
