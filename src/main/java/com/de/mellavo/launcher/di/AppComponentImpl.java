/*
 * Builds and holds the app's dependency graph. AppComponentBuilder takes the Application, supplies
 * default CommonModule and ThemeModule objects, and the constructor runs initialize(), which wires
 * the app-wide providers; most are wrapped in DoubleCheck so each object is made once and shared.
 * inject(LauncherApplication) gives the application dispatching injectors keyed by Activity and
 * framework Fragment class. When one of those injectors is asked to inject a screen, it takes a
 * fresh nested builder, seeds it with that screen and builds a nested subcomponent, whose
 * injectActivity or injectFragment sets the screen's fields from its own per-screen providers and
 * the outer singletons. Screens that host support fragments also get a child injector for the five
 * store fragments, so those fragments go through the same path; initialize() must finish before
 * any of this runs, because the maps read the provider fields it assigns.
 */
package com.de.mellavo.launcher.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;

import com.de.mellavo.launcher.LauncherApplication;
import com.de.mellavo.launcher.LauncherApplicationMembersInjector;
import com.de.mellavo.launcher.common.BackupManagerFactory;
import com.de.mellavo.launcher.common.CommonModule;
import com.de.mellavo.launcher.common.GsonFactory;
import com.de.mellavo.launcher.common.EventBusFactory;
import com.de.mellavo.launcher.common.GeneralPreferencesFactory;
import com.de.mellavo.launcher.common.PreferencesStoreFactory;
import com.de.mellavo.launcher.di.dataprivacy.DataPrivacyActivitySubcomponent;
import com.de.mellavo.launcher.di.details.DetailsActivitySubcomponent;
import com.de.mellavo.launcher.di.fullscreen.FullscreenActivitySubcomponent;
import com.de.mellavo.launcher.di.mythemes.MyThemesFragmentSubcomponent;
import com.de.mellavo.launcher.di.onboarding.OnboardingActivitySubcomponent;
import com.de.mellavo.launcher.di.partners.OfficialPartnersFragmentSubcomponent;
import com.de.mellavo.launcher.di.seeall.SeeAllFragmentSubcomponent;
import com.de.mellavo.launcher.di.settings.SettingsActivitySubcomponent;
import com.de.mellavo.launcher.di.settingsfragment.SettingsFragmentSubcomponent;
import com.de.mellavo.launcher.di.startscreen.StartScreenFragmentSubcomponent;
import com.de.mellavo.launcher.di.store.StoreActivitySubcomponent;
import com.de.mellavo.launcher.di.imprint.ImprintFragmentSubcomponent;
import com.de.mellavo.launcher.di.terms.ThermsActivitySubcomponent;
import com.de.mellavo.launcher.onboarding.OnboardingActivity;
import com.de.mellavo.launcher.onboarding.OnboardingActivityInjector;
import com.de.mellavo.launcher.onboarding.OnboardingPresenterFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import dagger.android.DispatchingAndroidInjector;

import de.mellavo.backup.GeneralPreferences;
import de.mellavo.backup.PreferencesStore;
import de.mellavo.theme_store.AppDatabaseFactory;
import de.mellavo.theme_store.FirebaseAuthFactory;
import de.mellavo.theme_store.RetrofitFactory;
import de.mellavo.theme_store.StatisticsApiFactory;
import de.mellavo.theme_store.BannerPreferencesFactory;
import de.mellavo.theme_store.ThemeApiFactory;
import de.mellavo.theme_store.ThemeModule;
import de.mellavo.theme_store.ThemeStoreViewModelFactory;
import de.mellavo.theme_store.ViewModelFactory;
import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.data.api.StatisticsApi;
import de.mellavo.theme_store.data.api.ThemeStoreApi;
import de.mellavo.theme_store.data.local.AppDatabase;
import de.mellavo.theme_store.data.local.BannerPreferences;
import de.mellavo.theme_store.details.DetailsActivity;
import de.mellavo.theme_store.details.DetailsActivityMembersInjector;
import de.mellavo.theme_store.details.ThemeDetailsAdapter;
import de.mellavo.theme_store.details.DetailsModule;
import de.mellavo.theme_store.details.DetailsInteractor;
import de.mellavo.theme_store.details.DetailsPresenterFactory;
import de.mellavo.theme_store.details.fullscreen.FullscreenActivity;
import de.mellavo.theme_store.details.fullscreen.FullscreenActivity_MembersInjector;
import de.mellavo.theme_store.billing.InAppBillingInteractor;
import de.mellavo.theme_store.settings_screen.SettingsActivity;
import de.mellavo.theme_store.settings_screen.SettingsAnalyticsFactory;
import de.mellavo.theme_store.settings_screen.SettingsFragment;
import de.mellavo.theme_store.settings_screen.SettingsScreen_MembersInjector;
import de.mellavo.theme_store.settings_screen.SettingsModule;
import de.mellavo.theme_store.settings_screen.SettingsInteractor;
import de.mellavo.theme_store.settings_screen.SettingsInteractorFactory;
import de.mellavo.theme_store.settings_screen.data_privacy_screen.DataPrivacyActivity;
import de.mellavo.theme_store.settings_screen.therms_and_conditions_screen.ThermsAndConditionsActivity;
import de.mellavo.theme_store.store.StoreActivity;
import de.mellavo.theme_store.store.StoreActivity_MembersInjector;
import de.mellavo.theme_store.store.StoreModule;
import de.mellavo.theme_store.store.StoreAnalyticsFactory;
import de.mellavo.theme_store.store.FirebaseAuthInteractor;
import de.mellavo.theme_store.store.StoreFirebaseAuthInteractorFactory;
import de.mellavo.theme_store.store.SlidePagerAdapter;
import de.mellavo.theme_store.store.SlidePagerAdapterFactory;
import de.mellavo.theme_store.store.ActivityHolder;
import de.mellavo.theme_store.store.StoreNavigatorFactory;
import de.mellavo.theme_store.store.imprint.ImprintFragment;
import de.mellavo.theme_store.store.imprint.AnalyticsFieldInjector;
import de.mellavo.theme_store.store.imprint.ImprintModule;
import de.mellavo.theme_store.store.my_themes.MyThemesAdapterFactory;
import de.mellavo.theme_store.store.my_themes.AnalyticsProviderFactory;
import de.mellavo.theme_store.store.my_themes.MyThemesFragment;
import de.mellavo.theme_store.store.my_themes.MyThemesFieldInjector;
import de.mellavo.theme_store.store.my_themes.MyThemesItemDecorationFactory;
import de.mellavo.theme_store.store.my_themes.MyThemesModule;
import de.mellavo.theme_store.store.my_themes.RefreshListenerFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersAdapterFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersAnalyticsFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersFragment;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersFieldInjector;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersLayoutInflaterFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersLayoutManagerFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersModule;
import de.mellavo.theme_store.store.see_all.SeeAllAdapterFactory;
import de.mellavo.theme_store.store.see_all.SeeAllAnalyticsFactory;
import de.mellavo.theme_store.store.see_all.SeeAllFragment;
import de.mellavo.theme_store.store.see_all.SeeAllMembersInjector;
import de.mellavo.theme_store.store.see_all.SeeAllLayoutManagerFactory;
import de.mellavo.theme_store.store.see_all.SeeAllItemDecorationFactory;
import de.mellavo.theme_store.store.see_all.SeeAllLayoutInflaterFactory;
import de.mellavo.theme_store.store.see_all.SeeAllModule;
import de.mellavo.theme_store.store.see_all.SeeAllRefreshListenerFactory;
import de.mellavo.theme_store.store.start_screen.StartFragment;
import de.mellavo.theme_store.store.start_screen.StartScreenAdapterFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenAnalyticsFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenLayoutInflaterFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenLinearLayoutManagerFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenMembersInjector;
import de.mellavo.theme_store.store.start_screen.StartScreenModule;
import de.mellavo.theme_store.store.start_screen.StartScreenRecycledViewPoolFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenRefreshListenerFactory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerActivity_MembersInjector;
import dagger.android.DaggerAppCompatPreferenceActivity_MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.DaggerPreferenceFragment_MembersInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import daldavex.milan.other.EventBus;
import daldavex.milan.widget.recycler_view.GridSpacingDecoration;
import daldavex.milan.widget.recycler_view.LinearSpacingDecoration;
import daldavex.milan.widget.recycler_view.ItemSpacingDecoration;

/** Dagger component wiring the launcher and the theme store object graphs. */
public final class AppComponentImpl implements AppComponent {
  /**
   * The builder-provider fields below are plain providers, not DoubleCheck, so each get() returns
   * a new subcomponent builder. That gives every injected activity or fragment its own
   * subcomponent and its own set of per-screen objects. They are read only when an injector map is
   * built, which happens after initialize() has assigned them.
   */
  private Provider<OnboardingActivitySubcomponent.Builder> onboardingSubcomponentBuilderProvider;

  private Provider<StoreActivitySubcomponent.Builder> storeSubcomponentBuilderProvider;

  private Provider<DetailsActivitySubcomponent.Builder> detailsSubcomponentBuilderProvider;

  private Provider<FullscreenActivitySubcomponent.Builder>
      fullscreenSubcomponentBuilderProvider;

  private Provider<SettingsActivitySubcomponent.Builder> settingsSubcomponentBuilderProvider;

  private Provider<ThermsActivitySubcomponent.Builder> thermsSubcomponentBuilderProvider;

  private Provider<DataPrivacyActivitySubcomponent.Builder>
      dataPrivacySubcomponentBuilderProvider;

  /**
   * Wraps the Application passed to AppComponentBuilder.application(); every get() returns that
   * same object. The backup manager, both preference stores, the database, the banner preferences,
   * the repository and the view model factory are built from it.
   */
  private Provider<Application> applicationProvider;

  private Provider<BackupManager> backupManagerProvider;

  private Provider<com.google.gson.Gson> gsonProvider;

  /**
   * App-wide singleton, built from the application, the backup manager and Gson. It is set on
   * LauncherApplication and is also an input to the view model factory and the details presenter.
   */
  private Provider<PreferencesStore> preferencesStoreProvider;

  /**
   * App-wide singleton shared by LauncherApplication, the repository, the view model factory, the
   * onboarding presenter, the details presenter and the Details and Store activities. All of them
   * receive the same instance because it is held in DoubleCheck.
   */
  private Provider<GeneralPreferences> generalPreferencesProvider;

  /**
   * One EventBus for the whole graph. It is passed to adapters, interactors and screens in several
   * subcomponents, so events posted by one screen reach listeners that were injected into another.
   */
  private Provider<EventBus> eventBusProvider;

  /**
   * Support-library fragment builders, read only by the child fragment maps inside the nested
   * activity and fragment subcomponents. The application-level framework fragment map never refers
   * to them.
   */
  private Provider<StartScreenFragmentSubcomponent.Builder>
      startScreenFragmentSubcomponentBuilderProvider;

  private Provider<SeeAllFragmentSubcomponent.Builder>
      seeAllFragmentSubcomponentBuilderProvider;

  private Provider<MyThemesFragmentSubcomponent.Builder>
      myThemesFragmentSubcomponentBuilderProvider;

  private Provider<ImprintFragmentSubcomponent.Builder> imprintFragmentSubcomponentBuilderProvider;

  private Provider<OfficialPartnersFragmentSubcomponent.Builder>
      partnersFragmentSubcomponentBuilderProvider;

  /**
   * The only entry in the framework (android.app) fragment map built by fragmentInjectorMap(), so
   * SettingsFragment is the only framework fragment that this graph can inject.
   */
  private Provider<SettingsFragmentSubcomponent.Builder>
      settingsFragmentSubcomponentBuilderProvider;

  /**
   * Singleton from ThemeModule, shared by the repository, the Details and Store auth interactors,
   * the billing interactor, the details presenter and the StoreActivity field.
   */
  private Provider<FirebaseAuth> firebaseAuthProvider;

  private Provider<retrofit2.Retrofit> retrofitProvider;

  /**
   * Created from retrofitProvider. The first get() therefore also builds Retrofit and Gson, and
   * each is cached for every later caller.
   */
  private Provider<ThemeStoreApi> themeStoreApiProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<BannerPreferences> bannerPreferencesProvider;

  /**
   * Central data singleton. It is built from six providers and read by the view model factory, the
   * settings interactor, both auth interactors and the details presenter. Its first get() builds
   * each of those six dependencies once.
   */
  private Provider<ThemeRepository> themeStoreRepositoryProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Read only by the details presenter. It is built from Gson and ThemeModule, not from
   * retrofitProvider.
   */
  private Provider<StatisticsApi> statisticsApiProvider;

  /**
   * Reached only through AppComponentBuilder.build(), which has already checked that the
   * application is set and has filled in both modules. Running initialize() here means no
   * injection can see a null provider field.
   */
  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty builder. The caller must pass a non-null Application through
   * application(...) before build(); otherwise build() throws IllegalStateException.
   */
  public static AppComponent.AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Maps each of the seven injectable activity classes to the provider of its subcomponent
   * builder. The raw (Provider) casts are needed because a Provider of a specific builder type is
   * not assignable to a Provider of AndroidInjector.Factory under Java's invariant generics. A new
   * map is built on every call, and an activity class with no entry here cannot be injected
   * through this map.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectorMap() {
    return MapBuilder.<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(7)
        .put(
            OnboardingActivity.class,
            (Provider) onboardingSubcomponentBuilderProvider)
        .put(
            StoreActivity.class,
            (Provider) storeSubcomponentBuilderProvider)
        .put(
            DetailsActivity.class,
            (Provider) detailsSubcomponentBuilderProvider)
        .put(
            FullscreenActivity.class,
            (Provider) fullscreenSubcomponentBuilderProvider)
        .put(
            SettingsActivity.class,
            (Provider) settingsSubcomponentBuilderProvider)
        .put(
            ThermsAndConditionsActivity.class,
            (Provider) thermsSubcomponentBuilderProvider)
        .put(
            DataPrivacyActivity.class,
            (Provider) dataPrivacySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the activity map in a dispatcher. For example, when StoreActivity is injected, the
   * dispatcher finds StoreActivity.class, calls storeSubcomponentBuilderProvider.get() to get a
   * new StoreSubcomponentBuilder, seeds it with the activity and builds a StoreSubcomponentImpl,
   * whose inject() sets the activity's fields.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
  }

  /**
   * Dispatches over an empty map, so no broadcast receiver class has a factory here. The
   * application still needs this injector, because it receives one dispatcher for each of the five
   * component types.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections
        .<Class<? extends BroadcastReceiver>,
            Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
  }

  /**
   * Covers framework fragments (android.app.Fragment), not support fragments, and holds a single
   * entry. Collections.singletonMap returns an immutable map, so the set of framework fragments is
   * fixed to SettingsFragment.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      fragmentInjectorMap() {
    return Collections
            .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        singletonMap(
            SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
  }

  /**
   * Besides the application, this is called by the SettingsFragment, DataPrivacy, Therms,
   * Settings, Fullscreen, Details, Store and Onboarding subcomponents. Each call builds a new
   * dispatcher over the same single-entry map.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
  }

  /**
   * Dispatches over an empty map, so no service has a factory. It exists so that the application
   * receives an injector for every component type.
   */
  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Service>,
        Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  /**
   * Dispatches over an empty map, so no content provider has a factory. It completes the fifth
   * dispatcher that injectApplication installs.
   */
  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends ContentProvider>,
            Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
  }

  /**
   * Order rule: each factory.create(...) receives the current value of the provider fields passed
   * to it. A dependency must therefore be assigned above the line that passes it. For example,
   * moving the gsonProvider line below preferencesStoreProvider would hand null to
   * PreferencesStoreFactory and fail on the first get(). Builder providers can go anywhere in this
   * method, because they are read only after it returns.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Deliberately not wrapped in DoubleCheck. A builder keeps the instance it was seeded with, so
    // sharing one builder between two activities would mix up their subcomponents.
    this.onboardingSubcomponentBuilderProvider =
        new Provider<OnboardingActivitySubcomponent.Builder>() {
          @Override
          public OnboardingActivitySubcomponent.Builder get() {
            return new OnboardingSubcomponentBuilder();
          }
        };
    this.storeSubcomponentBuilderProvider =
        new Provider<StoreActivitySubcomponent.Builder>() {
          @Override
          public StoreActivitySubcomponent.Builder get() {
            return new StoreSubcomponentBuilder();
          }
        };
    this.detailsSubcomponentBuilderProvider =
        new Provider<DetailsActivitySubcomponent.Builder>() {
          @Override
          public DetailsActivitySubcomponent.Builder get() {
            return new DetailsSubcomponentBuilder();
          }
        };
    this.fullscreenSubcomponentBuilderProvider =
        new Provider<FullscreenActivitySubcomponent.Builder>() {
          @Override
          public FullscreenActivitySubcomponent.Builder get() {
            return new FullscreenSubcomponentBuilder();
          }
        };
    this.settingsSubcomponentBuilderProvider =
        new Provider<SettingsActivitySubcomponent.Builder>() {
          @Override
          public SettingsActivitySubcomponent.Builder get() {
            return new SettingsSubcomponentBuilder();
          }
        };
    this.thermsSubcomponentBuilderProvider =
        new Provider<ThermsActivitySubcomponent.Builder>() {
          @Override
          public ThermsActivitySubcomponent.Builder get() {
            return new ThermsSubcomponentBuilder();
          }
        };
    this.dataPrivacySubcomponentBuilderProvider =
        new Provider<DataPrivacyActivitySubcomponent.Builder>() {
          @Override
          public DataPrivacyActivitySubcomponent.Builder get() {
            return new DataPrivacySubcomponentBuilder();
          }
        };
    // Assigned here together with the activity builders because it feeds the framework fragment
    // map, which the application-level injector and several activity subcomponents read.
    this.settingsFragmentSubcomponentBuilderProvider =
        new Provider<SettingsFragmentSubcomponent.Builder>() {
          @Override
          public SettingsFragmentSubcomponent.Builder get() {
            return new SettingsFragmentSubcomponentBuilder();
          }
        };
    // The application from the builder, already checked to be non-null in application(), becomes a
    // provider that the factories below can depend on.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck builds the BackupManager on its first get() and returns the cached object
    // afterwards; its locking lets concurrent first callers share one instance. The first get()
    // happens indirectly when injectApplication asks for the preferences store.
    this.backupManagerProvider =
        DoubleCheck.provider(BackupManagerFactory.create(builder.commonModule, applicationProvider));
    // The Gson singleton goes to the preferences store, the general preferences, Retrofit, the
    // banner preferences, the statistics API and the LauncherApplication field, so every one of
    // them shares the same configuration.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.commonModule));
    // Depends on three providers assigned above; all three must stay above this line, per the
    // order rule in initialize().
    this.preferencesStoreProvider =
        DoubleCheck.provider(
            PreferencesStoreFactory.create(
                builder.commonModule, applicationProvider, backupManagerProvider, gsonProvider));
    this.generalPreferencesProvider =
        DoubleCheck.provider(
            GeneralPreferencesFactory.create(builder.commonModule, applicationProvider, gsonProvider));
    // Built from CommonModule alone, with no dependencies, so its position only has to come before
    // the first line that passes eventBusProvider, which is the view model factory below.
    this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(builder.commonModule));
    // The five support fragment builder providers are assigned here. They are used only by the
    // child fragment maps of nested subcomponents, which read them at injection time.
    this.startScreenFragmentSubcomponentBuilderProvider =
        new Provider<StartScreenFragmentSubcomponent.Builder>() {
          @Override
          public StartScreenFragmentSubcomponent.Builder get() {
            return new StartScreenFragmentSubcomponentBuilder();
          }
        };
    this.seeAllFragmentSubcomponentBuilderProvider =
        new Provider<SeeAllFragmentSubcomponent.Builder>() {
          @Override
          public SeeAllFragmentSubcomponent.Builder get() {
            return new SeeAllFragmentSubcomponentBuilder();
          }
        };
    this.myThemesFragmentSubcomponentBuilderProvider =
        new Provider<MyThemesFragmentSubcomponent.Builder>() {
          @Override
          public MyThemesFragmentSubcomponent.Builder get() {
            return new MyThemesFragmentSubcomponentBuilder();
          }
        };
    this.imprintFragmentSubcomponentBuilderProvider =
        new Provider<ImprintFragmentSubcomponent.Builder>() {
          @Override
          public ImprintFragmentSubcomponent.Builder get() {
            return new ImprintFragmentSubcomponentBuilder();
          }
        };
    this.partnersFragmentSubcomponentBuilderProvider =
        new Provider<OfficialPartnersFragmentSubcomponent.Builder>() {
          @Override
          public OfficialPartnersFragmentSubcomponent.Builder get() {
            return new OfficialPartnersFragmentSubcomponentBuilder();
          }
        };
    // ThemeModule providers start here. Each one depends only on providers already assigned above
    // it, ending with the repository and the view model factory that combine the Common and Theme
    // parts of the graph.
    this.firebaseAuthProvider =
        DoubleCheck.provider(FirebaseAuthFactory.create(builder.themeModule));
    // Retrofit takes the shared Gson, so JSON parsing for the theme API uses the same Gson as the
    // preference stores.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                builder.themeModule, gsonProvider));
    this.themeStoreApiProvider =
        DoubleCheck.provider(
            ThemeApiFactory.create(
                builder.themeModule, retrofitProvider));
    // The raw cast on applicationProvider adapts the Application provider to the parameter type
    // that AppDatabaseFactory.create declares; the same cast is used for the banner preferences,
    // the repository and the view model factory.
    this.appDatabaseProvider =
        DoubleCheck.provider(
            AppDatabaseFactory.create(
                builder.themeModule, (Provider) applicationProvider));
    this.bannerPreferencesProvider =
        DoubleCheck.provider(
            BannerPreferencesFactory.create(
                builder.themeModule, (Provider) applicationProvider, gsonProvider));
    // The first get() on this provider cascades through the graph. It builds the theme API, and
    // through it Retrofit, plus the database, the banner preferences, the general preferences and
    // FirebaseAuth, each created once and cached by its own DoubleCheck.
    this.themeStoreRepositoryProvider =
        DoubleCheck.provider(
            de.mellavo.theme_store.ThemeRepositoryFactory.create(
                builder.themeModule,
                (Provider) applicationProvider,
                themeStoreApiProvider,
                appDatabaseProvider,
                bannerPreferencesProvider,
                generalPreferencesProvider,
                firebaseAuthProvider));
    // Depends on the repository, so the first screen that asks for the view model factory also
    // triggers the repository cascade if nothing has built it yet.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ThemeStoreViewModelFactory.create(
                builder.themeModule,
                (Provider) applicationProvider,
                eventBusProvider,
                generalPreferencesProvider,
                preferencesStoreProvider,
                themeStoreRepositoryProvider));
    // Built with Gson and ThemeModule. This is the last assignment, and the only provider that
    // reads it is created later, in DetailsSubcomponentImpl.
    this.statisticsApiProvider =
        DoubleCheck.provider(
            StatisticsApiFactory.create(
                builder.themeModule, gsonProvider));
  }

  /**
   * Public entry point that LauncherApplication uses to receive its dependencies; the instance
   * returned by injectApplication is discarded.
   */
  @Override
  public void inject(LauncherApplication application) {
    injectApplication(application);
  }

  /**
   * Sets the five dispatching injectors, then marks the application injected, then fills the
   * launcher fields. The get() calls here build the preferences store, the general preferences,
   * the event bus and Gson eagerly at application injection. Calling this twice would install new
   * dispatchers, but the same singletons.
   */
  private LauncherApplication injectApplication(LauncherApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    // Runs after all five dispatchers are in place, so the application is marked injected only
    // once its injectors are set.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    LauncherApplicationMembersInjector.injectPreferencesStore(instance, preferencesStoreProvider.get());
    LauncherApplicationMembersInjector.injectGeneralPreferences(instance, generalPreferencesProvider.get());
    LauncherApplicationMembersInjector.injectEventBus(instance, eventBusProvider.get());
    LauncherApplicationMembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Injects one PartnersFragment. A new instance is built for every injection, so its DoubleCheck
   * providers are scoped to that fragment. Within one injection, the adapter factory and the
   * fragment's analytics field share one FirebaseAnalytics, and the inflater and layout manager
   * are made once.
   */
  private final class OfficialPartnersFragmentSubcomponentImpl
      implements OfficialPartnersFragmentSubcomponent {
    private Provider<PartnersFragment> fragmentProvider;

    private Provider<LayoutInflater> layoutInflaterProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private Provider<PartnersModule.PartnersRecyclerAdapterFactory> adapterProvider;

    private Provider<ItemSpacingDecoration> itemDecorationProvider;

    private Provider<LinearLayoutManager> linearLayoutManagerProvider;

    private OfficialPartnersFragmentSubcomponentImpl(
        OfficialPartnersFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Child injector map for support fragments nested inside this fragment. It points at the same
     * outer builder providers as the top-level maps, so a nested StartFragment, for example, gets
     * a fresh StartScreenFragmentSubcomponentImpl just as a top-level one does.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds a new dispatcher over the child map on each call; injectFragment calls it once per
     * injection.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(OfficialPartnersFragmentSubcomponentBuilder builder) {
      // Returns the fragment seeded into the builder. The inflater, analytics, edge-padding
      // decoration and layout manager factories all derive their objects from it.
      this.fragmentProvider = InstanceFactory.create(builder.fragment);
      this.layoutInflaterProvider =
          DoubleCheck.provider(PartnersLayoutInflaterFactory.create(builder.module, fragmentProvider));
      this.firebaseAnalyticsProvider =
          DoubleCheck.provider(PartnersAnalyticsFactory.create(builder.module, fragmentProvider));
      // Combines this subcomponent's inflater and analytics with the app-wide event bus. Because
      // firebaseAnalyticsProvider is a DoubleCheck, the analytics object inside the adapter
      // factory is the same one set on the fragment in injectFragment.
      this.adapterProvider =
          DoubleCheck.provider(
              PartnersAdapterFactory.create(
                  builder.module,
                  layoutInflaterProvider,
                  AppComponentImpl.this.eventBusProvider,
                  firebaseAnalyticsProvider));
      // The edge-padding decoration is created from the fragment and injected into the fragment's
      // partners edge-padding field.
      this.itemDecorationProvider =
          DoubleCheck.provider(de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersEdgePaddingFactory.create(builder.module, fragmentProvider));
      this.linearLayoutManagerProvider =
          DoubleCheck.provider(
              PartnersLayoutManagerFactory.create(builder.module, fragmentProvider));
    }

    @Override
    public void inject(PartnersFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Installs the child fragment injector first, then sets six fields. Each get() either creates
     * the object on first use or returns this subcomponent's cached copy, while the view model
     * factory and event bus come from the outer singletons.
     */
    private PartnersFragment injectFragment(PartnersFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector());
      PartnersFieldInjector.setPartnersRecyclerAdapterFactory(instance, adapterProvider.get());
      PartnersFieldInjector.setPartnersEdgePaddingItemDecoration(instance, itemDecorationProvider.get());
      PartnersFieldInjector.setLayoutManager(instance, linearLayoutManagerProvider.get());
      PartnersFieldInjector.setAnalytics(instance, firebaseAnalyticsProvider.get());
      PartnersFieldInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      PartnersFieldInjector.setEventBus(instance, eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Holds the module and the fragment until build(). It is created new by
   * partnersFragmentSubcomponentBuilderProvider for each injection.
   */
  private final class OfficialPartnersFragmentSubcomponentBuilder
      extends OfficialPartnersFragmentSubcomponent.Builder {
    private PartnersModule module;

    private PartnersFragment fragment;

    @Override
    public OfficialPartnersFragmentSubcomponent build() {
      // Falls back to a default PartnersModule. Within this class nothing else assigns the module
      // field, so every subcomponent gets a fresh default module.
      if (module == null) {
        this.module = new PartnersModule();
      }
      // A build() without a preceding seedInstance throws IllegalStateException with a message
      // made of the fragment class's canonical name followed by " must be set".
      if (fragment == null) {
        throw new IllegalStateException(PartnersFragment.class.getCanonicalName() + " must be set");
      }
      return new OfficialPartnersFragmentSubcomponentImpl(this);
    }

    /**
     * Rejects null with checkNotNull, which throws NullPointerException, so a fragment that passes
     * here is never null when build() runs. Calling it again replaces the stored fragment.
     */
    @Override
    public void seedInstance(PartnersFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * The smallest fragment subcomponent: it scopes only the fragment and one FirebaseAnalytics, and
   * otherwise provides the same child fragment injector as the other fragment subcomponents.
   */
  private final class ImprintFragmentSubcomponentImpl implements ImprintFragmentSubcomponent {
    private Provider<ImprintFragment> fragmentProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private ImprintFragmentSubcomponentImpl(ImprintFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The same five-entry support fragment map as the other subcomponents, built new on every
     * call.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(ImprintFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = InstanceFactory.create(builder.fragment);
      // Analytics comes from the imprint package's AnalyticsFactory, using the seeded fragment and
      // ImprintModule; it is cached for the life of this subcomponent.
      this.firebaseAnalyticsProvider =
          DoubleCheck.provider(de.mellavo.theme_store.store.imprint.AnalyticsFactory.create(builder.module, fragmentProvider));
    }

    @Override
    public void inject(ImprintFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Sets the child fragment injector, then the analytics field; no outer singleton is read here.
     */
    private ImprintFragment injectFragment(ImprintFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector());
      AnalyticsFieldInjector.setAnalytics(instance, firebaseAnalyticsProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to ImprintModule when build() runs and requires a seeded ImprintFragment.
   */
  private final class ImprintFragmentSubcomponentBuilder extends ImprintFragmentSubcomponent.Builder {
    private ImprintModule module;

    private ImprintFragment fragment;

    @Override
    public ImprintFragmentSubcomponent build() {
      if (module == null) {
        this.module = new ImprintModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(ImprintFragment.class.getCanonicalName() + " must be set");
      }
      return new ImprintFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ImprintFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Scopes the grid layout manager so that the spacing decoration and the fragment's layout
   * manager field refer to the same object. The adapter factory, refresh listener and fragment
   * field likewise share one analytics instance.
   */
  private final class MyThemesFragmentSubcomponentImpl implements MyThemesFragmentSubcomponent {
    private Provider<MyThemesFragment> fragmentProvider;

    private Provider<LayoutInflater> layoutInflaterProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private Provider<MyThemesModule.DownloadedStoreItemsRecyclerAdapterFactory> adapterProvider;

    private Provider<GridLayoutManager> gridLayoutManagerProvider;

    private Provider<GridSpacingDecoration> itemDecorationProvider;

    private Provider<SwipeRefreshLayout.OnRefreshListener> refreshListenerProvider;

    private MyThemesFragmentSubcomponentImpl(MyThemesFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The same five-entry support fragment map as the other subcomponents, so fragments nested in
     * MyThemesFragment are injected through the shared builder providers.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(MyThemesFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = InstanceFactory.create(builder.fragment);
      // The inflater comes from the my_themes package's LayoutInflaterFactory, built from the
      // seeded fragment.
      this.layoutInflaterProvider =
          DoubleCheck.provider(de.mellavo.theme_store.store.my_themes.LayoutInflaterFactory.create(builder.module, fragmentProvider));
      this.firebaseAnalyticsProvider =
          DoubleCheck.provider(AnalyticsProviderFactory.create(builder.module, fragmentProvider));
      // Unlike the partners and start-screen adapters, this adapter factory is built without the
      // event bus; it receives only this subcomponent's inflater and analytics.
      this.adapterProvider =
          DoubleCheck.provider(
              MyThemesAdapterFactory.create(
                  builder.module, layoutInflaterProvider, firebaseAnalyticsProvider));
      this.gridLayoutManagerProvider =
          DoubleCheck.provider(
              de.mellavo.theme_store.store.my_themes.LayoutManagerFactory.create(builder.module, fragmentProvider));
      // The decoration factory receives gridLayoutManagerProvider, which must therefore be
      // assigned above it. The grid manager it uses is the same one injected into the fragment in
      // injectFragment.
      this.itemDecorationProvider =
          DoubleCheck.provider(
              MyThemesItemDecorationFactory.create(
                  builder.module, fragmentProvider, gridLayoutManagerProvider));
      // The refresh listener is built from the fragment and the shared analytics, so refresh
      // events use the same FirebaseAnalytics as the fragment.
      this.refreshListenerProvider =
          DoubleCheck.provider(
              RefreshListenerFactory.create(
                  builder.module, fragmentProvider, firebaseAnalyticsProvider));
    }

    @Override
    public void inject(MyThemesFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Sets the child injector, then six fields. The layout manager set last is the cached object
     * that itemDecorationProvider already used if the decoration was fetched first.
     */
    private MyThemesFragment injectFragment(MyThemesFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector());
      MyThemesFieldInjector.setAdapterFactory(instance, adapterProvider.get());
      MyThemesFieldInjector.setDividerDecoration(instance, itemDecorationProvider.get());
      MyThemesFieldInjector.setRefreshListener(instance, refreshListenerProvider.get());
      MyThemesFieldInjector.setAnalytics(instance, firebaseAnalyticsProvider.get());
      MyThemesFieldInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      MyThemesFieldInjector.setLayoutManager(instance, gridLayoutManagerProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to MyThemesModule when build() runs and requires a seeded MyThemesFragment.
   */
  private final class MyThemesFragmentSubcomponentBuilder
      extends MyThemesFragmentSubcomponent.Builder {
    private MyThemesModule module;

    private MyThemesFragment fragment;

    @Override
    public MyThemesFragmentSubcomponent build() {
      if (module == null) {
        this.module = new MyThemesModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(MyThemesFragment.class.getCanonicalName() + " must be set");
      }
      return new MyThemesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyThemesFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Mirrors MyThemesFragmentSubcomponentImpl with SeeAll factories. The grid manager, decoration,
   * analytics and refresh listener are scoped to one SeeAllFragment.
   */
  private final class SeeAllFragmentSubcomponentImpl implements SeeAllFragmentSubcomponent {
    private Provider<SeeAllFragment> fragmentProvider;

    private Provider<LayoutInflater> layoutInflaterProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private Provider<SeeAllModule.StoreItemsRecyclerAdapterFactory> adapterProvider;

    private Provider<GridLayoutManager> gridLayoutManagerProvider;

    private Provider<GridSpacingDecoration> itemDecorationProvider;

    private Provider<SwipeRefreshLayout.OnRefreshListener> refreshListenerProvider;

    private SeeAllFragmentSubcomponentImpl(SeeAllFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The same five-entry support fragment map as the other subcomponents, built new on each call.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(SeeAllFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = InstanceFactory.create(builder.fragment);
      this.layoutInflaterProvider =
          DoubleCheck.provider(SeeAllLayoutInflaterFactory.create(builder.module, fragmentProvider));
      this.firebaseAnalyticsProvider =
          DoubleCheck.provider(SeeAllAnalyticsFactory.create(builder.module, fragmentProvider));
      // Unlike the my-themes adapter, this adapter factory also receives the fragment, together
      // with the inflater and analytics.
      this.adapterProvider =
          DoubleCheck.provider(
              SeeAllAdapterFactory.create(
                  builder.module, fragmentProvider, layoutInflaterProvider,
                  firebaseAnalyticsProvider));
      this.gridLayoutManagerProvider =
          DoubleCheck.provider(SeeAllLayoutManagerFactory.create(builder.module, fragmentProvider));
      this.itemDecorationProvider =
          DoubleCheck.provider(
              SeeAllItemDecorationFactory.create(
                  builder.module, fragmentProvider, gridLayoutManagerProvider));
      this.refreshListenerProvider =
          DoubleCheck.provider(
              SeeAllRefreshListenerFactory.create(
                  builder.module, fragmentProvider, firebaseAnalyticsProvider));
    }

    @Override
    public void inject(SeeAllFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Child injector first, then six fields. Everything except the view model factory is scoped to
     * this subcomponent.
     */
    private SeeAllFragment injectFragment(SeeAllFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector());
      SeeAllMembersInjector.injectAdapter(instance, adapterProvider.get());
      SeeAllMembersInjector.injectItemDecoration(instance, itemDecorationProvider.get());
      SeeAllMembersInjector.injectRefreshListener(instance, refreshListenerProvider.get());
      SeeAllMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.get());
      SeeAllMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SeeAllMembersInjector.injectLayoutManager(instance, gridLayoutManagerProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to SeeAllModule when build() runs and requires a seeded SeeAllFragment.
   */
  private final class SeeAllFragmentSubcomponentBuilder extends SeeAllFragmentSubcomponent.Builder {
    private SeeAllModule module;

    private SeeAllFragment fragment;

    @Override
    public SeeAllFragmentSubcomponent build() {
      if (module == null) {
        this.module = new SeeAllModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(SeeAllFragment.class.getCanonicalName() + " must be set");
      }
      return new SeeAllFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SeeAllFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Scopes the start screen's objects for one StartFragment, including a RecycledViewPool that the
   * adapter factory receives so the adapters it creates can share one view pool.
   */
  private final class StartScreenFragmentSubcomponentImpl implements StartScreenFragmentSubcomponent {
    private Provider<StartFragment> fragmentProvider;

    private Provider<LayoutInflater> layoutInflaterProvider;

    private Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private Provider<StartScreenModule.StartScreenFactory> startScreenFactoryProvider;

    private Provider<SwipeRefreshLayout.OnRefreshListener> refreshListenerProvider;

    private Provider<LinearLayoutManager> linearLayoutManagerProvider;

    private StartScreenFragmentSubcomponentImpl(StartScreenFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The same five-entry support fragment map as the other subcomponents, so nested fragments are
     * injected through the shared builder providers.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(
              StartFragment.class,
              (Provider)
                  startScreenFragmentSubcomponentBuilderProvider)
          .put(
              SeeAllFragment.class,
              (Provider)
                  seeAllFragmentSubcomponentBuilderProvider)
          .put(
              MyThemesFragment.class,
              (Provider)
                  myThemesFragmentSubcomponentBuilderProvider)
          .put(
              ImprintFragment.class,
              (Provider)
                  imprintFragmentSubcomponentBuilderProvider)
          .put(
              PartnersFragment.class,
              (Provider)
                  partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(StartScreenFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = InstanceFactory.create(builder.fragment);
      this.layoutInflaterProvider =
          DoubleCheck.provider(
              StartScreenLayoutInflaterFactory.create(
                  builder.module, fragmentProvider));
      // Built from the module alone, with no dependency on the fragment, and cached once for this
      // subcomponent.
      this.recycledViewPoolProvider =
          DoubleCheck.provider(
              StartScreenRecycledViewPoolFactory
                  .create(builder.module));
      this.firebaseAnalyticsProvider =
          DoubleCheck.provider(
              StartScreenAnalyticsFactory.create(
                  builder.module, fragmentProvider));
      // The adapter factory needs the inflater, the view pool, the app event bus and the
      // analytics, so all four must be assigned above this line.
      this.startScreenFactoryProvider =
              DoubleCheck.provider(
                      StartScreenAdapterFactory.create(
                              builder.module, layoutInflaterProvider, recycledViewPoolProvider,
                              AppComponentImpl.this.eventBusProvider, firebaseAnalyticsProvider));
      this.refreshListenerProvider =
              DoubleCheck.provider(
                      StartScreenRefreshListenerFactory.create(
                              builder.module, fragmentProvider, firebaseAnalyticsProvider));
      this.linearLayoutManagerProvider =
              DoubleCheck.provider(
                      StartScreenLinearLayoutManagerFactory.create(
                              builder.module, fragmentProvider));
    }

    @Override
    public void inject(StartFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Sets the child injector, then six fields. The adapter factory and the fragment both receive
     * the app-wide event bus, so events between them go through the same bus.
     */
    private StartFragment injectFragment(StartFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector());
      StartScreenMembersInjector.injectAdapter(instance, startScreenFactoryProvider.get());
      StartScreenMembersInjector.injectRefreshListener(instance, refreshListenerProvider.get());
      StartScreenMembersInjector.injectLayoutManager(instance, linearLayoutManagerProvider.get());
      StartScreenMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.get());
      StartScreenMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      StartScreenMembersInjector.injectEventBus(instance, eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to StartScreenModule when build() runs and requires a seeded StartFragment.
   */
  private final class StartScreenFragmentSubcomponentBuilder
      extends StartScreenFragmentSubcomponent.Builder {
    private StartScreenModule module;

    private StartFragment fragment;

    @Override
    public StartScreenFragmentSubcomponent build() {
      if (module == null) {
        this.module = new StartScreenModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(StartFragment.class.getCanonicalName() + " must be set");
      }
      return new StartScreenFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StartFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects the framework SettingsFragment, the only entry in the application-level framework
   * fragment map. Unlike the support fragment subcomponents, it has no child map of its own.
   */
  private final class SettingsFragmentSubcomponentImpl implements SettingsFragmentSubcomponent {
    private Provider<SettingsFragment> fragmentProvider;

    private Provider<SettingsInteractor> presenterProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(SettingsFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = InstanceFactory.create(builder.fragment);
      // The field named presenterProvider holds the SettingsInteractor, built from the fragment
      // and the app-wide repository. The interactor therefore works on the same repository
      // instance as the rest of the app.
      this.presenterProvider =
          DoubleCheck.provider(
              SettingsInteractorFactory.create(
                  builder.module, fragmentProvider,
                  AppComponentImpl.this.themeStoreRepositoryProvider));
      this.firebaseAnalyticsProvider =
          DoubleCheck.provider(SettingsAnalyticsFactory.create(builder.module, fragmentProvider));
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Installs the outer framework fragment injector as the child injector, then the interactor
     * and analytics.
     */
    private SettingsFragment injectFragment(SettingsFragment instance) {
      DaggerPreferenceFragment_MembersInjector.injectChildFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      SettingsScreen_MembersInjector.injectInteractor(instance, presenterProvider.get());
      SettingsScreen_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to SettingsModule when build() runs and requires a seeded SettingsFragment.
   */
  private final class SettingsFragmentSubcomponentBuilder
      extends SettingsFragmentSubcomponent.Builder {
    private SettingsModule module;

    private SettingsFragment fragment;

    @Override
    public SettingsFragmentSubcomponent build() {
      if (module == null) {
        this.module = new SettingsModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new SettingsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Holds no providers. Its inject only gives DataPrivacyActivity the support fragment injector
   * from its map and the outer framework fragment injector.
   */
  private final class DataPrivacySubcomponentImpl implements DataPrivacyActivitySubcomponent {
    private DataPrivacySubcomponentImpl(DataPrivacySubcomponentBuilder builder) {}

    /**
     * The same five-entry support fragment map as the other subcomponents, so store fragments
     * hosted in this activity can be injected.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @Override
    public void inject(DataPrivacyActivity activity) {
      injectActivity(activity);
    }

    /**
     * Sets the support fragment injector first, then the framework fragment injector; no other
     * fields are injected.
     */
    private DataPrivacyActivity injectActivity(DataPrivacyActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, androidInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      return instance;
    }
  }

  /**
   * Has no module field, so build() checks only that an activity was seeded.
   */
  private final class DataPrivacySubcomponentBuilder
      extends DataPrivacyActivitySubcomponent.Builder {
    private DataPrivacyActivity activity;

    @Override
    public DataPrivacyActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(
            DataPrivacyActivity.class.getCanonicalName() + " must be set");
      }
      return new DataPrivacySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DataPrivacyActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Holds no providers, like the data privacy subcomponent; inject installs the two fragment
   * injectors only.
   */
  private final class ThermsSubcomponentImpl implements ThermsActivitySubcomponent {
    private ThermsSubcomponentImpl(ThermsSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @Override
    public void inject(ThermsAndConditionsActivity activity) {
      injectActivity(activity);
    }

    /**
     * Gives ThermsAndConditionsActivity the support fragment injector from its map and the outer
     * framework fragment injector.
     */
    private ThermsAndConditionsActivity injectActivity(ThermsAndConditionsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, androidInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      return instance;
    }
  }

  /**
   * Requires a seeded ThermsAndConditionsActivity; build() throws IllegalStateException naming
   * that class otherwise.
   */
  private final class ThermsSubcomponentBuilder extends ThermsActivitySubcomponent.Builder {
    private ThermsAndConditionsActivity activity;

    @Override
    public ThermsActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(
            ThermsAndConditionsActivity.class.getCanonicalName() + " must be set");
      }
      return new ThermsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ThermsAndConditionsActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Has no support fragment map. SettingsActivity receives only the framework fragment injector,
   * which can inject SettingsFragment.
   */
  private final class SettingsSubcomponentImpl implements SettingsActivitySubcomponent {
    private SettingsSubcomponentImpl(SettingsSubcomponentBuilder builder) {}

    @Override
    public void inject(SettingsActivity activity) {
      injectActivity(activity);
    }

    /**
     * DaggerAppCompatPreferenceActivity_MembersInjector sets the single framework fragment
     * injector; nothing else is injected.
     */
    private SettingsActivity injectActivity(SettingsActivity instance) {
      DaggerAppCompatPreferenceActivity_MembersInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      return instance;
    }
  }

  /**
   * Requires a seeded SettingsActivity before build().
   */
  private final class SettingsSubcomponentBuilder extends SettingsActivitySubcomponent.Builder {
    private SettingsActivity activity;

    @Override
    public SettingsActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Holds no scoped providers. Besides the two fragment injectors, it injects the app-wide event
   * bus.
   */
  private final class FullscreenSubcomponentImpl implements FullscreenActivitySubcomponent {
    private FullscreenSubcomponentImpl(FullscreenSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @Override
    public void inject(FullscreenActivity activity) {
      injectActivity(activity);
    }

    /**
     * Both fragment injectors are set before the event bus; the event bus is the outer singleton,
     * so FullscreenActivity shares it with every other screen.
     */
    private FullscreenActivity injectActivity(FullscreenActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, androidInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      FullscreenActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Requires a seeded FullscreenActivity before build().
   */
  private final class FullscreenSubcomponentBuilder
      extends FullscreenActivitySubcomponent.Builder {
    private FullscreenActivity activity;

    @Override
    public FullscreenActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(
            FullscreenActivity.class.getCanonicalName() + " must be set");
      }
      return new FullscreenSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FullscreenActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * The largest subcomponent. It scopes eleven providers to one DetailsActivity, combining
   * screen-bound UI objects with interactors and a presenter that also draw on the app singletons.
   */
  private final class DetailsSubcomponentImpl implements DetailsActivitySubcomponent {
    private Provider<DetailsActivity> activityProvider;

    private Provider<ItemSpacingDecoration> itemDecorationProvider;

    private Provider<LinearSpacingDecoration> listItemDecorationProvider;

    private Provider<LayoutInflater> layoutInflaterProvider;

    private Provider<ThemeDetailsAdapter> adapterProvider;

    private Provider<LinearLayoutManager> linearLayoutManagerProvider;

    private Provider<SnapHelper> snapHelperProvider;

    private Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private Provider<InAppBillingInteractor> inAppBillingInteractorProvider;

    private Provider<DetailsInteractor> presenterProvider;

    private DetailsSubcomponentImpl(DetailsSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The same five-entry support fragment map as the other subcomponents, built new on each call.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    /**
     * Order matters here as in the outer initialize(): the auth and billing interactor providers
     * must be assigned before presenterProvider, because DetailsPresenterFactory.create receives
     * their current values.
     */
    @SuppressWarnings("unchecked")
    private void initialize(DetailsSubcomponentBuilder builder) {
      this.activityProvider = InstanceFactory.create(builder.activity);
      // Two separate decorations come from the activity: the horizontal margin one is injected as
      // the edge-padding decoration, and the similar-themes one as the padding decoration.
      this.itemDecorationProvider =
          DoubleCheck.provider(de.mellavo.theme_store.details.HorizontalMarginDecorationFactory.create(builder.module, activityProvider));
      this.listItemDecorationProvider =
          DoubleCheck.provider(
              de.mellavo.theme_store.details.SimilarThemesDecorationFactory.create(builder.module, activityProvider));
      this.layoutInflaterProvider =
          DoubleCheck.provider(de.mellavo.theme_store.details.LayoutInflaterFactory.create(builder.module, activityProvider));
      // The adapter depends only on this subcomponent's inflater, so layoutInflaterProvider must
      // be assigned above this line.
      this.adapterProvider =
          DoubleCheck.provider(de.mellavo.theme_store.details.ThemeDetailsAdapterFactory.create(builder.module, layoutInflaterProvider));
      this.linearLayoutManagerProvider =
          DoubleCheck.provider(
              de.mellavo.theme_store.details.LayoutManagerFactory.create(builder.module, activityProvider));
      // Built from the module alone and cached for this activity.
      this.snapHelperProvider =
          DoubleCheck.provider(de.mellavo.theme_store.details.DetailsSnapHelperFactory.create(builder.module));
      // This auth interactor is built from the details package's factory. It is a separate object
      // from the store's auth interactor, even though both use the same FirebaseAuth, event bus
      // and repository.
      this.firebaseAuthInteractorProvider =
          DoubleCheck.provider(
              de.mellavo.theme_store.details.DetailsFirebaseAuthInteractorFactory.create(
                  builder.module,
                  activityProvider,
                  AppComponentImpl.this.firebaseAuthProvider,
                  AppComponentImpl.this.eventBusProvider,
                  AppComponentImpl.this.themeStoreRepositoryProvider));
      this.firebaseAnalyticsProvider =
          DoubleCheck.provider(de.mellavo.theme_store.details.AnalyticsFactory.create(builder.module, activityProvider));
      // The billing interactor uses the app-wide theme API and FirebaseAuth together with the
      // activity.
      this.inAppBillingInteractorProvider =
          DoubleCheck.provider(
              de.mellavo.theme_store.details.InAppBillingInteractorFactory.create(
                  builder.module,
                  activityProvider,
                  AppComponentImpl.this.themeStoreApiProvider,
                  AppComponentImpl.this.firebaseAuthProvider));
      // Takes eleven inputs. The billing and auth interactors it receives are the same DoubleCheck
      // instances that injectActivity sets on the activity, so the presenter and the activity hold
      // the same interactor objects.
      this.presenterProvider =
          DoubleCheck.provider(
              DetailsPresenterFactory.create(
                  builder.module,
                  activityProvider,
                  AppComponentImpl.this.statisticsApiProvider,
                  AppComponentImpl.this.viewModelFactoryProvider,
                  AppComponentImpl.this.themeStoreRepositoryProvider,
                  AppComponentImpl.this.generalPreferencesProvider,
                  AppComponentImpl.this.preferencesStoreProvider,
                  AppComponentImpl.this.firebaseAuthProvider,
                  AppComponentImpl.this.eventBusProvider,
                  inAppBillingInteractorProvider,
                  firebaseAuthInteractorProvider));
    }

    @Override
    public void inject(DetailsActivity activity) {
      injectActivity(activity);
    }

    /**
     * Sets the two fragment injectors, then eleven fields. The presenter is fetched last, but lazy
     * DoubleCheck creation makes the order of these get() calls irrelevant to which instances the
     * fields receive.
     */
    private DetailsActivity injectActivity(DetailsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, androidInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      DetailsActivityMembersInjector.injectSimilarThemesEdgePaddingItemDecoration(instance, itemDecorationProvider.get());
      DetailsActivityMembersInjector.injectSimilarThemesPaddingItemDecoration(
          instance, listItemDecorationProvider.get());
      DetailsActivityMembersInjector.injectSimilarThemesRecyclerAdapter(instance, adapterProvider.get());
      DetailsActivityMembersInjector.injectLayoutManager(instance, linearLayoutManagerProvider.get());
      DetailsActivityMembersInjector.injectSimilarThemesSnapHelper(instance, snapHelperProvider.get());
      DetailsActivityMembersInjector.injectFirebaseAuthInteractor(instance, firebaseAuthInteractorProvider.get());
      DetailsActivityMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.get());
      DetailsActivityMembersInjector.injectInAppBillingInteractor(instance, inAppBillingInteractorProvider.get());
      DetailsActivityMembersInjector.injectGeneralPreferences(instance, generalPreferencesProvider.get());
      DetailsActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      DetailsActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to DetailsModule when build() runs and requires a seeded DetailsActivity.
   */
  private final class DetailsSubcomponentBuilder extends DetailsActivitySubcomponent.Builder {
    private DetailsModule module;

    private DetailsActivity activity;

    @Override
    public DetailsActivitySubcomponent build() {
      if (module == null) {
        this.module = new DetailsModule();
      }
      if (activity == null) {
        throw new IllegalStateException(DetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DetailsActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Scopes the store screen's pager adapter, auth interactor, analytics and activity holder to one
   * StoreActivity. The store fragments hosted in that activity are injected through the child map.
   */
  private final class StoreSubcomponentImpl implements StoreActivitySubcomponent {
    private Provider<StoreActivity> activityProvider;

    private Provider<SlidePagerAdapter> pagerAdapterProvider;

    private Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private Provider<ActivityHolder> activityHolderProvider;

    private StoreSubcomponentImpl(StoreSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The same five-entry support fragment map as the other subcomponents. Through it the
     * StartFragment, SeeAllFragment, MyThemesFragment, ImprintFragment and PartnersFragment pages
     * of the store are injected.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return MapBuilder
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(5)
          .put(StartFragment.class, (Provider) startScreenFragmentSubcomponentBuilderProvider)
          .put(SeeAllFragment.class, (Provider) seeAllFragmentSubcomponentBuilderProvider)
          .put(MyThemesFragment.class, (Provider) myThemesFragmentSubcomponentBuilderProvider)
          .put(ImprintFragment.class, (Provider) imprintFragmentSubcomponentBuilderProvider)
          .put(PartnersFragment.class, (Provider) partnersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(StoreSubcomponentBuilder builder) {
      this.activityProvider = InstanceFactory.create(builder.activity);
      // The pager adapter receives the activity and the app-wide event bus.
      this.pagerAdapterProvider =
          DoubleCheck.provider(
              SlidePagerAdapterFactory.create(
                  builder.module, activityProvider, AppComponentImpl.this.eventBusProvider));
      // Built from the store package's factory with FirebaseAuth, the event bus and the
      // repository; it is a separate instance from the details screen's auth interactor.
      this.firebaseAuthInteractorProvider =
          DoubleCheck.provider(
              StoreFirebaseAuthInteractorFactory.create(
                  builder.module,
                  activityProvider,
                  AppComponentImpl.this.firebaseAuthProvider,
                  AppComponentImpl.this.eventBusProvider,
                  AppComponentImpl.this.themeStoreRepositoryProvider));
      this.firebaseAnalyticsProvider =
          DoubleCheck.provider(StoreAnalyticsFactory.create(builder.module, activityProvider));
      // The ActivityHolder produced by StoreNavigatorFactory is injected into the activity's store
      // router field.
      this.activityHolderProvider =
          DoubleCheck.provider(StoreNavigatorFactory.create(builder.module, activityProvider));
    }

    @Override
    public void inject(StoreActivity activity) {
      injectActivity(activity);
    }

    /**
     * Sets the two fragment injectors, then eight fields. FirebaseAuth and the event bus are the
     * outer singletons, so the activity and its auth interactor refer to the same objects.
     */
    private StoreActivity injectActivity(StoreActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, androidInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      StoreActivity_MembersInjector.injectBottomSheetSlidesAdapter(instance, pagerAdapterProvider.get());
      StoreActivity_MembersInjector.injectFirebaseAuthInteractor(instance, firebaseAuthInteractorProvider.get());
      StoreActivity_MembersInjector.injectGeneralPreferences(instance, generalPreferencesProvider.get());
      StoreActivity_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
      StoreActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      StoreActivity_MembersInjector.injectStoreRouter(instance, activityHolderProvider.get());
      StoreActivity_MembersInjector.injectFirebaseAuth(instance, firebaseAuthProvider.get());
      StoreActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Defaults to StoreModule when build() runs and requires a seeded StoreActivity.
   */
  private final class StoreSubcomponentBuilder extends StoreActivitySubcomponent.Builder {
    private StoreModule module;

    private StoreActivity activity;

    @Override
    public StoreActivitySubcomponent build() {
      if (module == null) {
        this.module = new StoreModule();
      }
      if (activity == null) {
        throw new IllegalStateException(StoreActivity.class.getCanonicalName() + " must be set");
      }
      return new StoreSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StoreActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * presenterProvider is declared as a raw Provider. Its get() result is passed straight to
   * OnboardingActivityInjector.injectPresenter.
   */
  private final class OnboardingSubcomponentImpl implements OnboardingActivitySubcomponent {
    private Provider presenterProvider;

    private OnboardingSubcomponentImpl(OnboardingSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(OnboardingSubcomponentBuilder builder) {
      // The presenter is built from the general preferences only, with no module or activity
      // input, and is cached for this subcomponent.
      this.presenterProvider =
          DoubleCheck.provider(OnboardingPresenterFactory.create(AppComponentImpl.this.generalPreferencesProvider));
    }

    @Override
    public void inject(OnboardingActivity activity) {
      injectActivity(activity);
    }

    /**
     * OnboardingActivity receives only the framework fragment injector, through
     * DaggerActivity_MembersInjector, plus the presenter; it has no support fragment map.
     */
    private OnboardingActivity injectActivity(OnboardingActivity instance) {
      DaggerActivity_MembersInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      OnboardingActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Has no module, so build() checks only that an activity was seeded.
   */
  private final class OnboardingSubcomponentBuilder extends OnboardingActivitySubcomponent.Builder {
    private OnboardingActivity activity;

    @Override
    public OnboardingActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(
            OnboardingActivity.class.getCanonicalName() + " must be set");
      }
      return new OnboardingSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OnboardingActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Static, because it runs before any AppComponentImpl exists. It collects the application and
   * both modules, which the constructor then reads in initialize().
   */
  private static final class AppComponentBuilder implements AppComponent.AppComponentBuilder {
    private CommonModule commonModule;

    private ThemeModule themeModule;

    private Application application;

    /**
     * Rejects a null application with NullPointerException and returns this so the call can be
     * chained into build().
     */
    @Override
    public AppComponentBuilder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Fills in default modules first, then requires the application. For example,
     * builder().build() without application(...) throws IllegalStateException whose message is the
     * Application class's canonical name followed by " must be set". Within this class nothing
     * else assigns the module fields, so the defaults are always used.
     */
    @Override
    public AppComponent build() {
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (themeModule == null) {
        this.themeModule = new ThemeModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }
  }
}
