/*
 * Supplies a FirebaseAnalytics instance for dependency injection by asking
 * ImprintModule.provideAnalytics to build it from an ImprintFragment host. Each get() call fetches
 * the host from its Provider and passes it to the module, so the host must be obtainable whenever
 * analytics is requested.
 */
package de.mellavo.theme_store.store.imprint;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final ImprintModule module;
  private final Provider<ImprintFragment> hostProvider;

  public AnalyticsFactory(ImprintModule module,
      Provider<ImprintFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  @Override public FirebaseAnalytics get() {
    return provideInstance(module, hostProvider);
  }

  public static FirebaseAnalytics provideInstance(ImprintModule module,
      Provider<ImprintFragment> hostProvider) {
    return provideChecked(module, hostProvider.get());
  }

  public static AnalyticsFactory create(ImprintModule module,
      Provider<ImprintFragment> hostProvider) {
    return new AnalyticsFactory(module, hostProvider);
  }

  public static FirebaseAnalytics provideChecked(ImprintModule module,
      ImprintFragment host) {
    // A null result from provideAnalytics raises a NullPointerException with this message, so
    // consumers never receive null.
    return Preconditions.checkNotNull(module.provideAnalytics(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
