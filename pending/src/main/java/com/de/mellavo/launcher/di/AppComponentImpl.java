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
import android.support.v7.widget.bm;
import android.view.LayoutInflater;

import com.de.mellavo.launcher.LauncherApplication;
import com.de.mellavo.launcher.LauncherApplicationMembersInjector;
import com.de.mellavo.launcher.common.BackupManagerFactory;
import com.de.mellavo.launcher.common.CommonModule;
import com.de.mellavo.launcher.common.GsonFactory;
import com.de.mellavo.launcher.common.OtherServiceFactory;
import com.de.mellavo.launcher.common.SecondStoreFactory;
import com.de.mellavo.launcher.common.StoreFactory;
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
import com.de.mellavo.launcher.di.storefragment.StoreFragmentSubcomponent;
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
import de.mellavo.theme_store.ThemeDaoFactory;
import de.mellavo.theme_store.ThemeStoreApiFactory;
import de.mellavo.theme_store.ThemeStoreModule;
import de.mellavo.theme_store.ThemeStoreRepositoryFactory;
import de.mellavo.theme_store.ThemeStoreViewModelFactory;
import de.mellavo.theme_store.ViewModelFactory;
import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.data.api.StatisticsApi;
import de.mellavo.theme_store.data.api.ThemeStoreApi;
import de.mellavo.theme_store.data.local.AppDatabase;
import de.mellavo.theme_store.data.local.BannerPreferences;
import de.mellavo.theme_store.details.DetailsActivity;
import de.mellavo.theme_store.details.DetailsActivityMembersInjector;
import de.mellavo.theme_store.details.DetailsAdapter;
import de.mellavo.theme_store.details.DetailsAdapterFactory;
import de.mellavo.theme_store.details.DetailsAnalyticsFactory;
import de.mellavo.theme_store.details.DetailsItemDecorationFactory;
import de.mellavo.theme_store.details.DetailsLayoutInflaterFactory;
import de.mellavo.theme_store.details.DetailsLinearLayoutManagerFactory;
import de.mellavo.theme_store.details.DetailsListItemDecorationFactory;
import de.mellavo.theme_store.details.DetailsModule;
import de.mellavo.theme_store.details.DetailsPresenter;
import de.mellavo.theme_store.details.DetailsPresenterFactory;
import de.mellavo.theme_store.details.DetailsRecyclerHelperFactory;
import de.mellavo.theme_store.details.DetailsStoreControllerFactory;
import de.mellavo.theme_store.details.DetailsThemeStoreClientFactory;
import de.mellavo.theme_store.details.fullscreen.FullscreenActivity;
import de.mellavo.theme_store.details.fullscreen.FullscreenActivityMembersInjector;
import de.mellavo.theme_store.remote.ThemeStoreClient;
import de.mellavo.theme_store.settings_screen.SettingsActivity;
import de.mellavo.theme_store.settings_screen.SettingsAnalyticsFactory;
import de.mellavo.theme_store.settings_screen.SettingsFragment;
import de.mellavo.theme_store.settings_screen.SettingsFragmentMembersInjector;
import de.mellavo.theme_store.settings_screen.SettingsFragmentModule;
import de.mellavo.theme_store.settings_screen.SettingsPresenter;
import de.mellavo.theme_store.settings_screen.SettingsPresenterFactory;
import de.mellavo.theme_store.settings_screen.data_privacy_screen.DataPrivacyActivity;
import de.mellavo.theme_store.settings_screen.therms_and_conditions_screen.ThermsAndConditionsActivity;
import de.mellavo.theme_store.store.StoreActivity;
import de.mellavo.theme_store.store.StoreActivityMembersInjector;
import de.mellavo.theme_store.store.StoreActivityModule;
import de.mellavo.theme_store.store.StoreAnalyticsFactory;
import de.mellavo.theme_store.store.StoreController;
import de.mellavo.theme_store.store.StoreControllerFactory;
import de.mellavo.theme_store.store.StorePagerAdapter;
import de.mellavo.theme_store.store.StorePagerAdapterFactory;
import de.mellavo.theme_store.store.StoreUiHelper;
import de.mellavo.theme_store.store.StoreUiHelperFactory;
import de.mellavo.theme_store.store.imprint.ImprintAnalyticsFactory;
import de.mellavo.theme_store.store.imprint.ImprintFragment;
import de.mellavo.theme_store.store.imprint.ImprintFragmentMembersInjector;
import de.mellavo.theme_store.store.imprint.ImprintModule;
import de.mellavo.theme_store.store.my_themes.MyThemesAdapterFactory;
import de.mellavo.theme_store.store.my_themes.MyThemesAnalyticsFactory;
import de.mellavo.theme_store.store.my_themes.MyThemesFragment;
import de.mellavo.theme_store.store.my_themes.MyThemesFragmentMembersInjector;
import de.mellavo.theme_store.store.my_themes.MyThemesGridLayoutManagerFactory;
import de.mellavo.theme_store.store.my_themes.MyThemesItemDecorationFactory;
import de.mellavo.theme_store.store.my_themes.MyThemesLayoutInflaterFactory;
import de.mellavo.theme_store.store.my_themes.MyThemesModule;
import de.mellavo.theme_store.store.my_themes.MyThemesRefreshListenerFactory;
import de.mellavo.theme_store.store.my_themes.adapter.MyThemesAdapter;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersAdapterFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersAnalyticsFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersFragment;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersFragmentMembersInjector;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersItemDecorationFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersLayoutInflaterFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersLinearLayoutManagerFactory;
import de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersModule;
import de.mellavo.theme_store.store.official_licensed_partners_screen.adapter.PartnersAdapter;
import de.mellavo.theme_store.store.see_all.SeeAllAdapterFactory;
import de.mellavo.theme_store.store.see_all.SeeAllAnalyticsFactory;
import de.mellavo.theme_store.store.see_all.SeeAllFragment;
import de.mellavo.theme_store.store.see_all.SeeAllFragmentMembersInjector;
import de.mellavo.theme_store.store.see_all.SeeAllGridLayoutManagerFactory;
import de.mellavo.theme_store.store.see_all.SeeAllItemDecorationFactory;
import de.mellavo.theme_store.store.see_all.SeeAllLayoutInflaterFactory;
import de.mellavo.theme_store.store.see_all.SeeAllModule;
import de.mellavo.theme_store.store.see_all.SeeAllRefreshListenerFactory;
import de.mellavo.theme_store.store.see_all.adapter.SeeAllAdapter;
import de.mellavo.theme_store.store.start_screen.StartFragment;
import de.mellavo.theme_store.store.start_screen.StartScreenAdapterFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenAnalyticsFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenLayoutInflaterFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenLinearLayoutManagerFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenMembersInjector;
import de.mellavo.theme_store.store.start_screen.StartScreenModule;
import de.mellavo.theme_store.store.start_screen.StartScreenRecyclerLayoutManagerFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenRefreshListenerFactory;
import de.mellavo.theme_store.store.start_screen.StartScreenFactory;

import java.util.Collections;
import java.util.Map;

import daldavex.milan.other.EventBus;
import daldavex.milan.widget.recycler_view.GridItemDecoration;
import daldavex.milan.widget.recycler_view.ListItemDecoration;
import daldavex.milan.widget.recycler_view.SpacingItemDecoration;

/** Dagger component wiring the launcher and the theme store object graphs. */
public final class AppComponentImpl implements AppComponent {
  private javax.a.a_2<OnboardingActivitySubcomponent.Builder> onboardingSubcomponentBuilderProvider;

  private javax.a.a_2<StoreActivitySubcomponent.Builder> storeSubcomponentBuilderProvider;

  private javax.a.a_2<DetailsActivitySubcomponent.Builder> detailsSubcomponentBuilderProvider;

  private javax.a.a_2<FullscreenActivitySubcomponent.Builder>
      fullscreenSubcomponentBuilderProvider;

  private javax.a.a_2<SettingsActivitySubcomponent.Builder> settingsSubcomponentBuilderProvider;

  private javax.a.a_2<ThermsActivitySubcomponent.Builder> thermsSubcomponentBuilderProvider;

  private javax.a.a_2<DataPrivacyActivitySubcomponent.Builder>
      dataPrivacySubcomponentBuilderProvider;

  private javax.a.a_2<Application> applicationProvider;

  private javax.a.a_2<BackupManager> backupManagerProvider;

  private javax.a.a_2<com.google.gson.f> gsonProvider;

  private javax.a.a_2<PreferencesStore> themeRemoteProvider;

  private javax.a.a_2<GeneralPreferences> themeLocalProvider;

  private javax.a.a_2<EventBus> otherProvider;

  private javax.a.a_2<StartScreenFragmentSubcomponent.Builder>
      startScreenFragmentSubcomponentBuilderProvider;

  private javax.a.a_2<SeeAllFragmentSubcomponent.Builder>
      seeAllFragmentSubcomponentBuilderProvider;

  private javax.a.a_2<MyThemesFragmentSubcomponent.Builder>
      myThemesFragmentSubcomponentBuilderProvider;

  private javax.a.a_2<StoreFragmentSubcomponent.Builder> storeFragmentSubcomponentBuilderProvider;

  private javax.a.a_2<OfficialPartnersFragmentSubcomponent.Builder>
      partnersFragmentSubcomponentBuilderProvider;

  private javax.a.a_2<SettingsFragmentSubcomponent.Builder>
      settingsFragmentSubcomponentBuilderProvider;

  private javax.a.a_2<FirebaseAuth> firebaseAuthProvider;

  private javax.a.a_2<retrofit2.m> retrofitProvider;

  private javax.a.a_2<ThemeStoreApi> themeRemoteDataSourceProvider;

  private javax.a.a_2<AppDatabase> appDatabaseProvider;

  private javax.a.a_2<BannerPreferences> themeDaoProvider;

  private javax.a.a_2<ThemeRepository> themeStoreRepositoryProvider;

  private javax.a.a_2<ViewModelFactory> themeStoreViewModelProvider;

  private javax.a.a_2<StatisticsApi> themeRepositoryProvider;

  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponent.AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private Map<Class<? extends Activity>, javax.a.a_2<dagger.android.b_2.b_3<? extends Activity>>>
      activityInjectorMap() {
    return dagger.a.e.<Class<? extends Activity>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends Activity>>>a(7)
        .a(
            OnboardingActivity.class,
            (javax.a.a_2) onboardingSubcomponentBuilderProvider)
        .a(
            StoreActivity.class,
            (javax.a.a_2) storeSubcomponentBuilderProvider)
        .a(
            DetailsActivity.class,
            (javax.a.a_2) detailsSubcomponentBuilderProvider)
        .a(
            FullscreenActivity.class,
            (javax.a.a_2) fullscreenSubcomponentBuilderProvider)
        .a(
            SettingsActivity.class,
            (javax.a.a_2) settingsSubcomponentBuilderProvider)
        .a(
            ThermsAndConditionsActivity.class,
            (javax.a.a_2) thermsSubcomponentBuilderProvider)
        .a(
            DataPrivacyActivity.class,
            (javax.a.a_2) dataPrivacySubcomponentBuilderProvider)
        .a();
  }

  private DispatchingAndroidInjector<Activity> activityInjector() {
    return dagger.android.k.a(activityInjectorMap());
  }

  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return dagger.android.k.a(Collections
        .<Class<? extends BroadcastReceiver>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends BroadcastReceiver>>>emptyMap());
  }

  private Map<Class<? extends Fragment>, javax.a.a_2<dagger.android.b_2.b_3<? extends Fragment>>>
      fragmentInjectorMap() {
    return Collections
            .<Class<? extends Fragment>, javax.a.a_2<dagger.android.b_2.b_3<? extends Fragment>>>
        singletonMap(
            SettingsFragment.class, (javax.a.a_2) settingsFragmentSubcomponentBuilderProvider);
  }

  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return dagger.android.k.a(fragmentInjectorMap());
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    return dagger.android.k.a(Collections.<Class<? extends Service>,
        javax.a.a_2<dagger.android.b_2.b_3<? extends Service>>>emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return dagger.android.k.a(
        Collections.<Class<? extends ContentProvider>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends ContentProvider>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    this.onboardingSubcomponentBuilderProvider =
        new javax.a.a_2<OnboardingActivitySubcomponent.Builder>() {
          @Override
          public OnboardingActivitySubcomponent.Builder b() {
            return new OnboardingSubcomponentBuilder();
          }
        };
    this.storeSubcomponentBuilderProvider =
        new javax.a.a_2<StoreActivitySubcomponent.Builder>() {
          @Override
          public StoreActivitySubcomponent.Builder b() {
            return new StoreSubcomponentBuilder();
          }
        };
    this.detailsSubcomponentBuilderProvider =
        new javax.a.a_2<DetailsActivitySubcomponent.Builder>() {
          @Override
          public DetailsActivitySubcomponent.Builder b() {
            return new DetailsSubcomponentBuilder();
          }
        };
    this.fullscreenSubcomponentBuilderProvider =
        new javax.a.a_2<FullscreenActivitySubcomponent.Builder>() {
          @Override
          public FullscreenActivitySubcomponent.Builder b() {
            return new FullscreenSubcomponentBuilder();
          }
        };
    this.settingsSubcomponentBuilderProvider =
        new javax.a.a_2<SettingsActivitySubcomponent.Builder>() {
          @Override
          public SettingsActivitySubcomponent.Builder b() {
            return new SettingsSubcomponentBuilder();
          }
        };
    this.thermsSubcomponentBuilderProvider =
        new javax.a.a_2<ThermsActivitySubcomponent.Builder>() {
          @Override
          public ThermsActivitySubcomponent.Builder b() {
            return new ThermsSubcomponentBuilder();
          }
        };
    this.dataPrivacySubcomponentBuilderProvider =
        new javax.a.a_2<DataPrivacyActivitySubcomponent.Builder>() {
          @Override
          public DataPrivacyActivitySubcomponent.Builder b() {
            return new DataPrivacySubcomponentBuilder();
          }
        };
    this.settingsFragmentSubcomponentBuilderProvider =
        new javax.a.a_2<SettingsFragmentSubcomponent.Builder>() {
          @Override
          public SettingsFragmentSubcomponent.Builder b() {
            return new SettingsFragmentSubcomponentBuilder();
          }
        };
    this.applicationProvider = dagger.a.d.a(builder.application);
    this.backupManagerProvider =
        dagger.a.b_2.a(BackupManagerFactory.create(builder.commonModule, applicationProvider));
    this.gsonProvider = dagger.a.b_2.a(GsonFactory.create(builder.commonModule));
    this.themeRemoteProvider =
        dagger.a.b_2.a(
            StoreFactory.create(
                builder.commonModule, applicationProvider, backupManagerProvider, gsonProvider));
    this.themeLocalProvider =
        dagger.a.b_2.a(
            SecondStoreFactory.create(builder.commonModule, applicationProvider, gsonProvider));
    this.otherProvider = dagger.a.b_2.a(OtherServiceFactory.create(builder.commonModule));
    this.startScreenFragmentSubcomponentBuilderProvider =
        new javax.a.a_2<StartScreenFragmentSubcomponent.Builder>() {
          @Override
          public StartScreenFragmentSubcomponent.Builder b() {
            return new StartScreenFragmentSubcomponentBuilder();
          }
        };
    this.seeAllFragmentSubcomponentBuilderProvider =
        new javax.a.a_2<SeeAllFragmentSubcomponent.Builder>() {
          @Override
          public SeeAllFragmentSubcomponent.Builder b() {
            return new SeeAllFragmentSubcomponentBuilder();
          }
        };
    this.myThemesFragmentSubcomponentBuilderProvider =
        new javax.a.a_2<MyThemesFragmentSubcomponent.Builder>() {
          @Override
          public MyThemesFragmentSubcomponent.Builder b() {
            return new MyThemesFragmentSubcomponentBuilder();
          }
        };
    this.storeFragmentSubcomponentBuilderProvider =
        new javax.a.a_2<StoreFragmentSubcomponent.Builder>() {
          @Override
          public StoreFragmentSubcomponent.Builder b() {
            return new StoreFragmentSubcomponentBuilder();
          }
        };
    this.partnersFragmentSubcomponentBuilderProvider =
        new javax.a.a_2<OfficialPartnersFragmentSubcomponent.Builder>() {
          @Override
          public OfficialPartnersFragmentSubcomponent.Builder b() {
            return new OfficialPartnersFragmentSubcomponentBuilder();
          }
        };
    this.firebaseAuthProvider =
        dagger.a.b_2.a(FirebaseAuthFactory.create(builder.themeStoreModule));
    this.retrofitProvider =
        dagger.a.b_2.a(
            RetrofitFactory.create(
                builder.themeStoreModule, gsonProvider));
    this.themeRemoteDataSourceProvider =
        dagger.a.b_2.a(
            ThemeStoreApiFactory.create(
                builder.themeStoreModule, retrofitProvider));
    this.appDatabaseProvider =
        dagger.a.b_2.a(
            AppDatabaseFactory.create(
                builder.themeStoreModule, (javax.a.a_2) applicationProvider));
    this.themeDaoProvider =
        dagger.a.b_2.a(
            ThemeDaoFactory.create(
                builder.themeStoreModule, (javax.a.a_2) applicationProvider, gsonProvider));
    this.themeStoreRepositoryProvider =
        dagger.a.b_2.a(
            ThemeStoreRepositoryFactory.create(
                builder.themeStoreModule,
                (javax.a.a_2) applicationProvider,
                themeRemoteDataSourceProvider,
                appDatabaseProvider,
                themeDaoProvider,
                themeLocalProvider,
                firebaseAuthProvider));
    this.themeStoreViewModelProvider =
        dagger.a.b_2.a(
            ThemeStoreViewModelFactory.create(
                builder.themeStoreModule,
                (javax.a.a_2) applicationProvider,
                otherProvider,
                themeLocalProvider,
                themeRemoteProvider,
                themeStoreRepositoryProvider));
    this.themeRepositoryProvider =
        dagger.a.b_2.a(
            StatisticsApiFactory.create(
                builder.themeStoreModule, gsonProvider));
  }

  @Override
  public void inject(LauncherApplication application) {
    injectApplication(application);
  }

  private LauncherApplication injectApplication(LauncherApplication instance) {
    dagger.android.h.a(instance, activityInjector());
    dagger.android.h.b(instance, broadcastReceiverInjector());
    dagger.android.h.c(instance, fragmentInjector());
    dagger.android.h.d(instance, serviceInjector());
    dagger.android.h.e(instance, contentProviderInjector());
    dagger.android.h.a(instance);
    LauncherApplicationMembersInjector.injectPreferencesStore(instance, themeRemoteProvider.b());
    LauncherApplicationMembersInjector.injectGeneralPreferences(instance, themeLocalProvider.b());
    LauncherApplicationMembersInjector.injectEventBus(instance, otherProvider.b());
    LauncherApplicationMembersInjector.injectGson(instance, gsonProvider.b());
    return instance;
  }

  private final class OfficialPartnersFragmentSubcomponentImpl
      implements OfficialPartnersFragmentSubcomponent {
    private javax.a.a_2<PartnersFragment> fragmentProvider;

    private javax.a.a_2<LayoutInflater> layoutInflaterProvider;

    private javax.a.a_2<FirebaseAnalytics> firebaseAnalyticsProvider;

    private javax.a.a_2<PartnersAdapter> adapterProvider;

    private javax.a.a_2<SpacingItemDecoration> itemDecorationProvider;

    private javax.a.a_2<LinearLayoutManager> linearLayoutManagerProvider;

    private OfficialPartnersFragmentSubcomponentImpl(
        OfficialPartnersFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(OfficialPartnersFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = dagger.a.d.a(builder.fragment);
      this.layoutInflaterProvider =
          dagger.a.b_2.a(PartnersLayoutInflaterFactory.create(builder.module, fragmentProvider));
      this.firebaseAnalyticsProvider =
          dagger.a.b_2.a(PartnersAnalyticsFactory.create(builder.module, fragmentProvider));
      this.adapterProvider =
          dagger.a.b_2.a(
              PartnersAdapterFactory.create(
                  builder.module,
                  layoutInflaterProvider,
                  AppComponentImpl.this.otherProvider,
                  firebaseAnalyticsProvider));
      this.itemDecorationProvider =
          dagger.a.b_2.a(PartnersItemDecorationFactory.create(builder.module, fragmentProvider));
      this.linearLayoutManagerProvider =
          dagger.a.b_2.a(
              PartnersLinearLayoutManagerFactory.create(builder.module, fragmentProvider));
    }

    @Override
    public void a(PartnersFragment fragment) {
      injectFragment(fragment);
    }

    private PartnersFragment injectFragment(PartnersFragment instance) {
      dagger.android.a.e.a(instance, androidInjector());
      PartnersFragmentMembersInjector.injectAdapter(instance, adapterProvider.b());
      PartnersFragmentMembersInjector.injectItemDecoration(instance, itemDecorationProvider.b());
      PartnersFragmentMembersInjector.injectLayoutManager(instance, linearLayoutManagerProvider.b());
      PartnersFragmentMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.b());
      PartnersFragmentMembersInjector.injectViewModel(instance, themeStoreViewModelProvider.b());
      PartnersFragmentMembersInjector.injectEventBus(instance, otherProvider.b());
      return instance;
    }
  }

  private final class OfficialPartnersFragmentSubcomponentBuilder
      extends OfficialPartnersFragmentSubcomponent.Builder {
    private PartnersModule module;

    private PartnersFragment fragment;

    @Override
    public OfficialPartnersFragmentSubcomponent b() {
      if (module == null) {
        this.module = new PartnersModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(PartnersFragment.class.getCanonicalName() + " must be set");
      }
      return new OfficialPartnersFragmentSubcomponentImpl(this);
    }

    @Override
    public void a(PartnersFragment fragment) {
      this.fragment = dagger.a.g.a(fragment);
    }
  }

  private final class StoreFragmentSubcomponentImpl implements StoreFragmentSubcomponent {
    private javax.a.a_2<ImprintFragment> fragmentProvider;

    private javax.a.a_2<FirebaseAnalytics> firebaseAnalyticsProvider;

    private StoreFragmentSubcomponentImpl(StoreFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(StoreFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = dagger.a.d.a(builder.fragment);
      this.firebaseAnalyticsProvider =
          dagger.a.b_2.a(ImprintAnalyticsFactory.create(builder.module, fragmentProvider));
    }

    @Override
    public void a(ImprintFragment fragment) {
      injectFragment(fragment);
    }

    private ImprintFragment injectFragment(ImprintFragment instance) {
      dagger.android.a.e.a(instance, androidInjector());
      ImprintFragmentMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.b());
      return instance;
    }
  }

  private final class StoreFragmentSubcomponentBuilder extends StoreFragmentSubcomponent.Builder {
    private ImprintModule module;

    private ImprintFragment fragment;

    @Override
    public StoreFragmentSubcomponent b() {
      if (module == null) {
        this.module = new ImprintModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(ImprintFragment.class.getCanonicalName() + " must be set");
      }
      return new StoreFragmentSubcomponentImpl(this);
    }

    @Override
    public void a(ImprintFragment fragment) {
      this.fragment = dagger.a.g.a(fragment);
    }
  }

  private final class MyThemesFragmentSubcomponentImpl implements MyThemesFragmentSubcomponent {
    private javax.a.a_2<MyThemesFragment> fragmentProvider;

    private javax.a.a_2<LayoutInflater> layoutInflaterProvider;

    private javax.a.a_2<FirebaseAnalytics> firebaseAnalyticsProvider;

    private javax.a.a_2<MyThemesAdapter> adapterProvider;

    private javax.a.a_2<GridLayoutManager> gridLayoutManagerProvider;

    private javax.a.a_2<GridItemDecoration> itemDecorationProvider;

    private javax.a.a_2<SwipeRefreshLayout.b_2> refreshListenerProvider;

    private MyThemesFragmentSubcomponentImpl(MyThemesFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(MyThemesFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = dagger.a.d.a(builder.fragment);
      this.layoutInflaterProvider =
          dagger.a.b_2.a(MyThemesLayoutInflaterFactory.create(builder.module, fragmentProvider));
      this.firebaseAnalyticsProvider =
          dagger.a.b_2.a(MyThemesAnalyticsFactory.create(builder.module, fragmentProvider));
      this.adapterProvider =
          dagger.a.b_2.a(
              MyThemesAdapterFactory.create(
                  builder.module, layoutInflaterProvider, firebaseAnalyticsProvider));
      this.gridLayoutManagerProvider =
          dagger.a.b_2.a(
              MyThemesGridLayoutManagerFactory.create(builder.module, fragmentProvider));
      this.itemDecorationProvider =
          dagger.a.b_2.a(
              MyThemesItemDecorationFactory.create(
                  builder.module, fragmentProvider, gridLayoutManagerProvider));
      this.refreshListenerProvider =
          dagger.a.b_2.a(
              MyThemesRefreshListenerFactory.create(
                  builder.module, fragmentProvider, firebaseAnalyticsProvider));
    }

    @Override
    public void a(MyThemesFragment fragment) {
      injectFragment(fragment);
    }

    private MyThemesFragment injectFragment(MyThemesFragment instance) {
      dagger.android.a.e.a(instance, androidInjector());
      MyThemesFragmentMembersInjector.injectAdapter(instance, adapterProvider.b());
      MyThemesFragmentMembersInjector.injectItemDecoration(instance, itemDecorationProvider.b());
      MyThemesFragmentMembersInjector.injectRefreshListener(instance, refreshListenerProvider.b());
      MyThemesFragmentMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.b());
      MyThemesFragmentMembersInjector.injectViewModel(instance, themeStoreViewModelProvider.b());
      MyThemesFragmentMembersInjector.injectLayoutManager(instance, gridLayoutManagerProvider.b());
      return instance;
    }
  }

  private final class MyThemesFragmentSubcomponentBuilder
      extends MyThemesFragmentSubcomponent.Builder {
    private MyThemesModule module;

    private MyThemesFragment fragment;

    @Override
    public MyThemesFragmentSubcomponent b() {
      if (module == null) {
        this.module = new MyThemesModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(MyThemesFragment.class.getCanonicalName() + " must be set");
      }
      return new MyThemesFragmentSubcomponentImpl(this);
    }

    @Override
    public void a(MyThemesFragment fragment) {
      this.fragment = dagger.a.g.a(fragment);
    }
  }

  private final class SeeAllFragmentSubcomponentImpl implements SeeAllFragmentSubcomponent {
    private javax.a.a_2<SeeAllFragment> fragmentProvider;

    private javax.a.a_2<LayoutInflater> layoutInflaterProvider;

    private javax.a.a_2<FirebaseAnalytics> firebaseAnalyticsProvider;

    private javax.a.a_2<SeeAllAdapter> adapterProvider;

    private javax.a.a_2<GridLayoutManager> gridLayoutManagerProvider;

    private javax.a.a_2<GridItemDecoration> itemDecorationProvider;

    private javax.a.a_2<SwipeRefreshLayout.b_2> refreshListenerProvider;

    private SeeAllFragmentSubcomponentImpl(SeeAllFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(SeeAllFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = dagger.a.d.a(builder.fragment);
      this.layoutInflaterProvider =
          dagger.a.b_2.a(SeeAllLayoutInflaterFactory.create(builder.module, fragmentProvider));
      this.firebaseAnalyticsProvider =
          dagger.a.b_2.a(SeeAllAnalyticsFactory.create(builder.module, fragmentProvider));
      this.adapterProvider =
          dagger.a.b_2.a(
              SeeAllAdapterFactory.create(
                  builder.module, fragmentProvider, layoutInflaterProvider,
                  firebaseAnalyticsProvider));
      this.gridLayoutManagerProvider =
          dagger.a.b_2.a(SeeAllGridLayoutManagerFactory.create(builder.module, fragmentProvider));
      this.itemDecorationProvider =
          dagger.a.b_2.a(
              SeeAllItemDecorationFactory.create(
                  builder.module, fragmentProvider, gridLayoutManagerProvider));
      this.refreshListenerProvider =
          dagger.a.b_2.a(
              SeeAllRefreshListenerFactory.create(
                  builder.module, fragmentProvider, firebaseAnalyticsProvider));
    }

    @Override
    public void a(SeeAllFragment fragment) {
      injectFragment(fragment);
    }

    private SeeAllFragment injectFragment(SeeAllFragment instance) {
      dagger.android.a.e.a(instance, androidInjector());
      SeeAllFragmentMembersInjector.injectAdapter(instance, adapterProvider.b());
      SeeAllFragmentMembersInjector.injectItemDecoration(instance, itemDecorationProvider.b());
      SeeAllFragmentMembersInjector.injectRefreshListener(instance, refreshListenerProvider.b());
      SeeAllFragmentMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.b());
      SeeAllFragmentMembersInjector.injectViewModel(instance, themeStoreViewModelProvider.b());
      SeeAllFragmentMembersInjector.injectLayoutManager(instance, gridLayoutManagerProvider.b());
      return instance;
    }
  }

  private final class SeeAllFragmentSubcomponentBuilder extends SeeAllFragmentSubcomponent.Builder {
    private SeeAllModule module;

    private SeeAllFragment fragment;

    @Override
    public SeeAllFragmentSubcomponent b() {
      if (module == null) {
        this.module = new SeeAllModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(SeeAllFragment.class.getCanonicalName() + " must be set");
      }
      return new SeeAllFragmentSubcomponentImpl(this);
    }

    @Override
    public void a(SeeAllFragment fragment) {
      this.fragment = dagger.a.g.a(fragment);
    }
  }

  private final class StartScreenFragmentSubcomponentImpl implements StartScreenFragmentSubcomponent {
    private javax.a.a_2<StartFragment> fragmentProvider;

    private javax.a.a_2<LayoutInflater> layoutInflaterProvider;

    private javax.a.a_2<RecyclerView.o> layoutManagerProvider;

    private javax.a.a_2<FirebaseAnalytics> firebaseAnalyticsProvider;

    private javax.a.a_2<StartScreenFactory> startScreenFactoryProvider;

    private javax.a.a_2<SwipeRefreshLayout.b_2> refreshListenerProvider;

    private javax.a.a_2<LinearLayoutManager> linearLayoutManagerProvider;

    private StartScreenFragmentSubcomponentImpl(StartScreenFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(
              StartFragment.class,
              (javax.a.a_2)
                  startScreenFragmentSubcomponentBuilderProvider)
          .a(
              SeeAllFragment.class,
              (javax.a.a_2)
                  seeAllFragmentSubcomponentBuilderProvider)
          .a(
              MyThemesFragment.class,
              (javax.a.a_2)
                  myThemesFragmentSubcomponentBuilderProvider)
          .a(
              ImprintFragment.class,
              (javax.a.a_2)
                  storeFragmentSubcomponentBuilderProvider)
          .a(
              PartnersFragment.class,
              (javax.a.a_2)
                  partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(StartScreenFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = dagger.a.d.a(builder.fragment);
      this.layoutInflaterProvider =
          dagger.a.b_2.a(
              StartScreenLayoutInflaterFactory.create(
                  builder.module, fragmentProvider));
      this.layoutManagerProvider =
          dagger.a.b_2.a(
              StartScreenRecyclerLayoutManagerFactory
                  .create(builder.module));
      this.firebaseAnalyticsProvider =
          dagger.a.b_2.a(
              StartScreenAnalyticsFactory.create(
                  builder.module, fragmentProvider));
      this.startScreenFactoryProvider =
              dagger.a.b_2.a(
                      StartScreenAdapterFactory.create(
                              builder.module, layoutInflaterProvider, layoutManagerProvider,
                              AppComponentImpl.this.otherProvider, firebaseAnalyticsProvider));
      this.refreshListenerProvider =
              dagger.a.b_2.a(
                      StartScreenRefreshListenerFactory.create(
                              builder.module, fragmentProvider, firebaseAnalyticsProvider));
      this.linearLayoutManagerProvider =
              dagger.a.b_2.a(
                      StartScreenLinearLayoutManagerFactory.create(
                              builder.module, fragmentProvider));
    }

    @Override
    public void a(StartFragment fragment) {
      injectFragment(fragment);
    }

    private StartFragment injectFragment(StartFragment instance) {
      dagger.android.a.e.a(instance, androidInjector());
      StartScreenMembersInjector.injectAdapter(instance, startScreenFactoryProvider.b());
      StartScreenMembersInjector.injectRefreshListener(instance, refreshListenerProvider.b());
      StartScreenMembersInjector.injectLayoutManager(instance, linearLayoutManagerProvider.b());
      StartScreenMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.b());
      StartScreenMembersInjector.injectViewModel(instance, themeStoreViewModelProvider.b());
      StartScreenMembersInjector.injectEventBus(instance, otherProvider.b());
      return instance;
    }
  }

  private final class StartScreenFragmentSubcomponentBuilder
      extends StartScreenFragmentSubcomponent.Builder {
    private StartScreenModule module;

    private StartFragment fragment;

    @Override
    public StartScreenFragmentSubcomponent b() {
      if (module == null) {
        this.module = new StartScreenModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(StartFragment.class.getCanonicalName() + " must be set");
      }
      return new StartScreenFragmentSubcomponentImpl(this);
    }

    @Override
    public void a(StartFragment fragment) {
      this.fragment = dagger.a.g.a(fragment);
    }
  }

  private final class SettingsFragmentSubcomponentImpl implements SettingsFragmentSubcomponent {
    private javax.a.a_2<SettingsFragment> fragmentProvider;

    private javax.a.a_2<SettingsPresenter> presenterProvider;

    private javax.a.a_2<FirebaseAnalytics> firebaseAnalyticsProvider;

    private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(SettingsFragmentSubcomponentBuilder builder) {
      this.fragmentProvider = dagger.a.d.a(builder.fragment);
      this.presenterProvider =
          dagger.a.b_2.a(
              SettingsPresenterFactory.create(
                  builder.module, fragmentProvider,
                  AppComponentImpl.this.themeStoreRepositoryProvider));
      this.firebaseAnalyticsProvider =
          dagger.a.b_2.a(SettingsAnalyticsFactory.create(builder.module, fragmentProvider));
    }

    @Override
    public void a(SettingsFragment fragment) {
      injectFragment(fragment);
    }

    private SettingsFragment injectFragment(SettingsFragment instance) {
      dagger.android.j.a(instance, AppComponentImpl.this.fragmentInjector());
      SettingsFragmentMembersInjector.injectPresenter(instance, presenterProvider.b());
      SettingsFragmentMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.b());
      return instance;
    }
  }

  private final class SettingsFragmentSubcomponentBuilder
      extends SettingsFragmentSubcomponent.Builder {
    private SettingsFragmentModule module;

    private SettingsFragment fragment;

    @Override
    public SettingsFragmentSubcomponent b() {
      if (module == null) {
        this.module = new SettingsFragmentModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new SettingsFragmentSubcomponentImpl(this);
    }

    @Override
    public void a(SettingsFragment fragment) {
      this.fragment = dagger.a.g.a(fragment);
    }
  }

  private final class DataPrivacySubcomponentImpl implements DataPrivacyActivitySubcomponent {
    private DataPrivacySubcomponentImpl(DataPrivacySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @Override
    public void a(DataPrivacyActivity activity) {
      injectActivity(activity);
    }

    private DataPrivacyActivity injectActivity(DataPrivacyActivity instance) {
      dagger.android.a.c_2.a(instance, androidInjector());
      dagger.android.a.c_2.b(instance, AppComponentImpl.this.fragmentInjector());
      return instance;
    }
  }

  private final class DataPrivacySubcomponentBuilder
      extends DataPrivacyActivitySubcomponent.Builder {
    private DataPrivacyActivity activity;

    @Override
    public DataPrivacyActivitySubcomponent b() {
      if (activity == null) {
        throw new IllegalStateException(
            DataPrivacyActivity.class.getCanonicalName() + " must be set");
      }
      return new DataPrivacySubcomponentImpl(this);
    }

    @Override
    public void a(DataPrivacyActivity activity) {
      this.activity = dagger.a.g.a(activity);
    }
  }

  private final class ThermsSubcomponentImpl implements ThermsActivitySubcomponent {
    private ThermsSubcomponentImpl(ThermsSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @Override
    public void a(ThermsAndConditionsActivity activity) {
      injectActivity(activity);
    }

    private ThermsAndConditionsActivity injectActivity(ThermsAndConditionsActivity instance) {
      dagger.android.a.c_2.a(instance, androidInjector());
      dagger.android.a.c_2.b(instance, AppComponentImpl.this.fragmentInjector());
      return instance;
    }
  }

  private final class ThermsSubcomponentBuilder extends ThermsActivitySubcomponent.Builder {
    private ThermsAndConditionsActivity activity;

    @Override
    public ThermsActivitySubcomponent b() {
      if (activity == null) {
        throw new IllegalStateException(
            ThermsAndConditionsActivity.class.getCanonicalName() + " must be set");
      }
      return new ThermsSubcomponentImpl(this);
    }

    @Override
    public void a(ThermsAndConditionsActivity activity) {
      this.activity = dagger.a.g.a(activity);
    }
  }

  private final class SettingsSubcomponentImpl implements SettingsActivitySubcomponent {
    private SettingsSubcomponentImpl(SettingsSubcomponentBuilder builder) {}

    @Override
    public void a(SettingsActivity activity) {
      injectActivity(activity);
    }

    private SettingsActivity injectActivity(SettingsActivity instance) {
      dagger.android.f.a(instance, AppComponentImpl.this.fragmentInjector());
      return instance;
    }
  }

  private final class SettingsSubcomponentBuilder extends SettingsActivitySubcomponent.Builder {
    private SettingsActivity activity;

    @Override
    public SettingsActivitySubcomponent b() {
      if (activity == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsSubcomponentImpl(this);
    }

    @Override
    public void a(SettingsActivity activity) {
      this.activity = dagger.a.g.a(activity);
    }
  }

  private final class FullscreenSubcomponentImpl implements FullscreenActivitySubcomponent {
    private FullscreenSubcomponentImpl(FullscreenSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @Override
    public void a(FullscreenActivity activity) {
      injectActivity(activity);
    }

    private FullscreenActivity injectActivity(FullscreenActivity instance) {
      dagger.android.a.c_2.a(instance, androidInjector());
      dagger.android.a.c_2.b(instance, AppComponentImpl.this.fragmentInjector());
      FullscreenActivityMembersInjector.injectEventBus(instance, otherProvider.b());
      return instance;
    }
  }

  private final class FullscreenSubcomponentBuilder
      extends FullscreenActivitySubcomponent.Builder {
    private FullscreenActivity activity;

    @Override
    public FullscreenActivitySubcomponent b() {
      if (activity == null) {
        throw new IllegalStateException(
            FullscreenActivity.class.getCanonicalName() + " must be set");
      }
      return new FullscreenSubcomponentImpl(this);
    }

    @Override
    public void a(FullscreenActivity activity) {
      this.activity = dagger.a.g.a(activity);
    }
  }

  private final class DetailsSubcomponentImpl implements DetailsActivitySubcomponent {
    private javax.a.a_2<DetailsActivity> activityProvider;

    private javax.a.a_2<SpacingItemDecoration> itemDecorationProvider;

    private javax.a.a_2<ListItemDecoration> listItemDecorationProvider;

    private javax.a.a_2<LayoutInflater> layoutInflaterProvider;

    private javax.a.a_2<DetailsAdapter> adapterProvider;

    private javax.a.a_2<LinearLayoutManager> linearLayoutManagerProvider;

    private javax.a.a_2<bm> recyclerHelperProvider;

    private javax.a.a_2<StoreController> storeControllerProvider;

    private javax.a.a_2<FirebaseAnalytics> firebaseAnalyticsProvider;

    private javax.a.a_2<ThemeStoreClient> themeStoreClientProvider;

    private javax.a.a_2<DetailsPresenter> presenterProvider;

    private DetailsSubcomponentImpl(DetailsSubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(DetailsSubcomponentBuilder builder) {
      this.activityProvider = dagger.a.d.a(builder.activity);
      this.itemDecorationProvider =
          dagger.a.b_2.a(DetailsItemDecorationFactory.create(builder.module, activityProvider));
      this.listItemDecorationProvider =
          dagger.a.b_2.a(
              DetailsListItemDecorationFactory.create(builder.module, activityProvider));
      this.layoutInflaterProvider =
          dagger.a.b_2.a(DetailsLayoutInflaterFactory.create(builder.module, activityProvider));
      this.adapterProvider =
          dagger.a.b_2.a(DetailsAdapterFactory.create(builder.module, layoutInflaterProvider));
      this.linearLayoutManagerProvider =
          dagger.a.b_2.a(
              DetailsLinearLayoutManagerFactory.create(builder.module, activityProvider));
      this.recyclerHelperProvider =
          dagger.a.b_2.a(DetailsRecyclerHelperFactory.create(builder.module));
      this.storeControllerProvider =
          dagger.a.b_2.a(
              DetailsStoreControllerFactory.create(
                  builder.module,
                  activityProvider,
                  AppComponentImpl.this.firebaseAuthProvider,
                  AppComponentImpl.this.otherProvider,
                  AppComponentImpl.this.themeStoreRepositoryProvider));
      this.firebaseAnalyticsProvider =
          dagger.a.b_2.a(DetailsAnalyticsFactory.create(builder.module, activityProvider));
      this.themeStoreClientProvider =
          dagger.a.b_2.a(
              DetailsThemeStoreClientFactory.create(
                  builder.module,
                  activityProvider,
                  AppComponentImpl.this.themeRemoteDataSourceProvider,
                  AppComponentImpl.this.firebaseAuthProvider));
      this.presenterProvider =
          dagger.a.b_2.a(
              DetailsPresenterFactory.create(
                  builder.module,
                  activityProvider,
                  AppComponentImpl.this.themeRepositoryProvider,
                  AppComponentImpl.this.themeStoreViewModelProvider,
                  AppComponentImpl.this.themeStoreRepositoryProvider,
                  AppComponentImpl.this.themeLocalProvider,
                  AppComponentImpl.this.themeRemoteProvider,
                  AppComponentImpl.this.firebaseAuthProvider,
                  AppComponentImpl.this.otherProvider,
                  themeStoreClientProvider,
                  storeControllerProvider));
    }

    @Override
    public void a(DetailsActivity activity) {
      injectActivity(activity);
    }

    private DetailsActivity injectActivity(DetailsActivity instance) {
      dagger.android.a.c_2.a(instance, androidInjector());
      dagger.android.a.c_2.b(instance, AppComponentImpl.this.fragmentInjector());
      DetailsActivityMembersInjector.injectItemDecoration(instance, itemDecorationProvider.b());
      DetailsActivityMembersInjector.injectListItemDecoration(
          instance, listItemDecorationProvider.b());
      DetailsActivityMembersInjector.injectAdapter(instance, adapterProvider.b());
      DetailsActivityMembersInjector.injectLayoutManager(instance, linearLayoutManagerProvider.b());
      DetailsActivityMembersInjector.injectRecyclerHelper(instance, recyclerHelperProvider.b());
      DetailsActivityMembersInjector.injectStoreController(instance, storeControllerProvider.b());
      DetailsActivityMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.b());
      DetailsActivityMembersInjector.injectThemeStoreClient(instance, themeStoreClientProvider.b());
      DetailsActivityMembersInjector.injectGeneralPreferences(instance, themeLocalProvider.b());
      DetailsActivityMembersInjector.injectViewModel(instance, themeStoreViewModelProvider.b());
      DetailsActivityMembersInjector.injectPresenter(instance, presenterProvider.b());
      return instance;
    }
  }

  private final class DetailsSubcomponentBuilder extends DetailsActivitySubcomponent.Builder {
    private DetailsModule module;

    private DetailsActivity activity;

    @Override
    public DetailsActivitySubcomponent b() {
      if (module == null) {
        this.module = new DetailsModule();
      }
      if (activity == null) {
        throw new IllegalStateException(DetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailsSubcomponentImpl(this);
    }

    @Override
    public void a(DetailsActivity activity) {
      this.activity = dagger.a.g.a(activity);
    }
  }

  private final class StoreSubcomponentImpl implements StoreActivitySubcomponent {
    private javax.a.a_2<StoreActivity> activityProvider;

    private javax.a.a_2<StorePagerAdapter> pagerAdapterProvider;

    private javax.a.a_2<StoreController> storeControllerProvider;

    private javax.a.a_2<FirebaseAnalytics> firebaseAnalyticsProvider;

    private javax.a.a_2<StoreUiHelper> uiHelperProvider;

    private StoreSubcomponentImpl(StoreSubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends android.support.v4.app.Fragment>,
            javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
        fragmentInjectorMap() {
      return dagger.a.e
              .<Class<? extends android.support.v4.app.Fragment>,
                  javax.a.a_2<dagger.android.b_2.b_3<? extends android.support.v4.app.Fragment>>>
              a(5)
          .a(StartFragment.class, (javax.a.a_2) startScreenFragmentSubcomponentBuilderProvider)
          .a(SeeAllFragment.class, (javax.a.a_2) seeAllFragmentSubcomponentBuilderProvider)
          .a(MyThemesFragment.class, (javax.a.a_2) myThemesFragmentSubcomponentBuilderProvider)
          .a(ImprintFragment.class, (javax.a.a_2) storeFragmentSubcomponentBuilderProvider)
          .a(PartnersFragment.class, (javax.a.a_2) partnersFragmentSubcomponentBuilderProvider)
          .a();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> androidInjector() {
      return dagger.android.k.a(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(StoreSubcomponentBuilder builder) {
      this.activityProvider = dagger.a.d.a(builder.activity);
      this.pagerAdapterProvider =
          dagger.a.b_2.a(
              StorePagerAdapterFactory.create(
                  builder.module, activityProvider, AppComponentImpl.this.otherProvider));
      this.storeControllerProvider =
          dagger.a.b_2.a(
              StoreControllerFactory.create(
                  builder.module,
                  activityProvider,
                  AppComponentImpl.this.firebaseAuthProvider,
                  AppComponentImpl.this.otherProvider,
                  AppComponentImpl.this.themeStoreRepositoryProvider));
      this.firebaseAnalyticsProvider =
          dagger.a.b_2.a(StoreAnalyticsFactory.create(builder.module, activityProvider));
      this.uiHelperProvider =
          dagger.a.b_2.a(StoreUiHelperFactory.create(builder.module, activityProvider));
    }

    @Override
    public void a(StoreActivity activity) {
      injectActivity(activity);
    }

    private StoreActivity injectActivity(StoreActivity instance) {
      dagger.android.a.c_2.a(instance, androidInjector());
      dagger.android.a.c_2.b(instance, AppComponentImpl.this.fragmentInjector());
      StoreActivityMembersInjector.injectPagerAdapter(instance, pagerAdapterProvider.b());
      StoreActivityMembersInjector.injectStoreController(instance, storeControllerProvider.b());
      StoreActivityMembersInjector.injectGeneralPreferences(instance, themeLocalProvider.b());
      StoreActivityMembersInjector.injectAnalytics(instance, firebaseAnalyticsProvider.b());
      StoreActivityMembersInjector.injectViewModel(instance, themeStoreViewModelProvider.b());
      StoreActivityMembersInjector.injectUiHelper(instance, uiHelperProvider.b());
      StoreActivityMembersInjector.injectFirebaseAuth(instance, firebaseAuthProvider.b());
      StoreActivityMembersInjector.injectEventBus(instance, otherProvider.b());
      return instance;
    }
  }

  private final class StoreSubcomponentBuilder extends StoreActivitySubcomponent.Builder {
    private StoreActivityModule module;

    private StoreActivity activity;

    @Override
    public StoreActivitySubcomponent b() {
      if (module == null) {
        this.module = new StoreActivityModule();
      }
      if (activity == null) {
        throw new IllegalStateException(StoreActivity.class.getCanonicalName() + " must be set");
      }
      return new StoreSubcomponentImpl(this);
    }

    @Override
    public void a(StoreActivity activity) {
      this.activity = dagger.a.g.a(activity);
    }
  }

  private final class OnboardingSubcomponentImpl implements OnboardingActivitySubcomponent {
    private javax.a.a_2 presenterProvider;

    private OnboardingSubcomponentImpl(OnboardingSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(OnboardingSubcomponentBuilder builder) {
      this.presenterProvider =
          dagger.a.b_2.a(OnboardingPresenterFactory.create(AppComponentImpl.this.themeLocalProvider));
    }

    @Override
    public void a(OnboardingActivity activity) {
      injectActivity(activity);
    }

    private OnboardingActivity injectActivity(OnboardingActivity instance) {
      dagger.android.d.a(instance, AppComponentImpl.this.fragmentInjector());
      OnboardingActivityInjector.injectPresenter(instance, presenterProvider.b());
      return instance;
    }
  }

  private final class OnboardingSubcomponentBuilder extends OnboardingActivitySubcomponent.Builder {
    private OnboardingActivity activity;

    @Override
    public OnboardingActivitySubcomponent b() {
      if (activity == null) {
        throw new IllegalStateException(
            OnboardingActivity.class.getCanonicalName() + " must be set");
      }
      return new OnboardingSubcomponentImpl(this);
    }

    @Override
    public void a(OnboardingActivity activity) {
      this.activity = dagger.a.g.a(activity);
    }
  }

  private static final class AppComponentBuilder implements AppComponent.AppComponentBuilder {
    private CommonModule commonModule;

    private ThemeStoreModule themeStoreModule;

    private Application application;

    @Override
    public AppComponentBuilder application(Application application) {
      this.application = dagger.a.g.a(application);
      return this;
    }

    @Override
    public AppComponent build() {
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (themeStoreModule == null) {
        this.themeStoreModule = new ThemeStoreModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }
  }
}
