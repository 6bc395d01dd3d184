/*
 * Builds the shared objects for the launcher's common layer: a Gson set up for theme archives, two
 * preference stores that take that Gson, a backup manager and the event bus. The preference
 * providers receive their Gson and BackupManager as arguments, so whoever wires them must obtain
 * those from provideGson and provideBackupManager first. Every provider except provideEventBus
 * creates a new object on each call. Two inner adapters turn CharSequence values into plain JSON
 * strings and back.
 */
package com.de.mellavo.launcher.common;

import android.app.Application;
import android.app.backup.BackupManager;

import com.de.mellavo.launcher.theming.theme_archive.IconShape_TypeDeserializer;
import com.de.mellavo.launcher.theming.theme_archive.Metadata;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CommonModule {
	/**
	 * Gson instance with the theme-archive type adapters registered.
	 *
	 * @return Gson instance.
	 */
	Gson provideGson() {
		// Only IconShape gets a custom adapter on this builder; the CharSequence adapters defined
		// below are not registered here.
		return new GsonBuilder()
			       .registerTypeAdapter(Metadata.IconShape.class, new IconShape_TypeDeserializer())
			       .create();
	}

	/**
	 * @param application application context.
	 * @param manager backup manager.
	 * @param gson Gson instance.
	 * @return {@link de.mellavo.backup.PreferencesStore} instance.
	 */
	de.mellavo.backup.PreferencesStore providePreferencesStore(final Application application, final BackupManager manager, final Gson gson) {
		return new de.mellavo.backup.PreferencesStore(application, manager, gson);
	}

	de.mellavo.backup.GeneralPreferences provideGeneralPreferences(final Application application, final Gson gson) {
		return new de.mellavo.backup.GeneralPreferences(application, gson);
	}

	BackupManager provideBackupManager(Application application) {
		return new BackupManager(application);
	}

	daldavex.milan.other.EventBus provideEventBus() {
		// Returns the existing singleton rather than a new object, so every caller shares one bus
		// instance.
		return daldavex.milan.other.EventBus.INSTANCE;
	}

	/**
	 * A non-static inner class, so an instance needs an enclosing CommonModule. Serialization goes
	 * through toString, so any text styling is dropped and only the characters reach the JSON.
	 */
	public class CharSequenceSerializer implements JsonSerializer<CharSequence> {
		@Override
		public JsonElement serialize(final CharSequence obj, final Type type, final JsonSerializationContext context) {
			if (obj != null) {
				return new JsonPrimitive(obj.toString());
			}

			return null;
		}
	}

	public class CharSequenceDeserializer implements JsonDeserializer {

		@Override
		public Object deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
			return readCharSequence(json, type, context);
		}

		public CharSequence readCharSequence(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
			// A String comes back for every CharSequence target type, so spans and custom
			// CharSequence implementations are not restored.
			return json.getAsString();
		}
	}
}
