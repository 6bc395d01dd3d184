/*
 * Declares the application-wide injector for LauncherApplication and the builder that receives the
 * Application before build. LauncherApplication.applicationInjector obtains it through
 * AppComponentImpl.builder().
 */
package com.de.mellavo.launcher.di;

import android.app.Application;

import com.de.mellavo.launcher.LauncherApplication;

import dagger.android.AndroidInjector;

/** The app-wide object graph; {@link AppComponentImpl} wires it. */
public interface AppComponent extends AndroidInjector<LauncherApplication> {
  void inject(LauncherApplication application);

  interface AppComponentBuilder {
    AppComponentBuilder application(Application application);

    AppComponent build();
  }
}
