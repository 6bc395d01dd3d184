/*
 * Serves as the Android application object. onCreate first records itself in a static field, then
 * DaggerApplication's onCreate injects it with the component that applicationInjector builds from
 * AppComponentImpl. Other code reaches the app through getInstance or getAppContext and reads the
 * injected preferences and Gson through the getters. launcherClass and openSettings answer the
 * IBaseApplication calls.
 */
package com.de.mellavo.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.Launcher;
import com.de.mellavo.launcher.di.AppComponentImpl;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import daldavex.milan.other.EventBus;
import de.mellavo.IBaseApplication;
import de.mellavo.backup.GeneralPreferences;
import de.mellavo.backup.PreferencesStore;
import de.mellavo.theme_store.settings_screen.SettingsActivity;

/** The launcher's application: builds the object graph and injects itself when it starts. */
public class LauncherApplication extends DaggerApplication implements IBaseApplication {

	/**
	 * Null until onCreate runs; there is one per process, since Android creates one application
	 * object.
	 */
	private static LauncherApplication instance;

	/**
	 * Package-private so that LauncherApplicationMembersInjector, in the same package, can assign
	 * them. They stay null until injection has run.
	 */
	PreferencesStore preferencesStore;
	GeneralPreferences generalPreferences;
	EventBus eventBus;
	Gson gson;

	public static LauncherApplication getInstance() {
		return instance;
	}

	/**
	 * Throws NullPointerException if called before onCreate has set instance.
	 */
	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate so that code run during injection can already call getInstance
		// or getAppContext.
		instance = this;
		super.onCreate();
	}

	@Override
	protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
		return AppComponentImpl.builder().application(this).build();
	}

	public GeneralPreferences getGeneralPreferences() {
		return generalPreferences;
	}

	public Gson getGson() {
		return gson;
	}

	/** The launcher's home activity, which the first theme applied turns on. */
	@Override
	public Class launcherClass() {
		return Launcher.class;
	}

	@Override
	public void openSettings(Activity activity) {
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	}
}
