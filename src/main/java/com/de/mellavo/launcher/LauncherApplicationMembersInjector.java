/*
 * Static setters that copy each injected dependency into the matching package-private field of a
 * LauncherApplication. Living in the same package is what lets them assign those fields directly.
 */
package com.de.mellavo.launcher;

import com.google.gson.Gson;

import daldavex.milan.other.EventBus;
import de.mellavo.backup.GeneralPreferences;
import de.mellavo.backup.PreferencesStore;

public final class LauncherApplicationMembersInjector {
	/**
	 * Each call overwrites the field, so only the last value passed stays.
	 */
	public static void injectPreferencesStore(LauncherApplication instance, PreferencesStore preferencesStore) {
		instance.preferencesStore = preferencesStore;
	}

	public static void injectGeneralPreferences(LauncherApplication instance, GeneralPreferences generalPreferences) {
		instance.generalPreferences = generalPreferences;
	}

	public static void injectEventBus(LauncherApplication instance, EventBus eventBus) {
		instance.eventBus = eventBus;
	}

	public static void injectGson(LauncherApplication instance, Gson gson) {
		instance.gson = gson;
	}
}
