/*
 * Dagger factory that hands out the FirebaseAuth supplied by ThemeModule. It needs no other
 * dependency, so get() simply forwards to the module on every call.
 */
package de.mellavo.theme_store;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseAuthFactory implements Factory<FirebaseAuth> {
	private final ThemeModule module;

	public FirebaseAuthFactory(ThemeModule module) {
		this.module = module;
	}

	@Override
	public FirebaseAuth get() {
		return provideFromModule(module);
	}

	public static FirebaseAuth provideFromModule(ThemeModule module) {
		return provideFirebaseAuth(module);
	}

	public static FirebaseAuthFactory create(ThemeModule module) {
		return new FirebaseAuthFactory(module);
	}

	public static FirebaseAuth provideFirebaseAuth(ThemeModule instance) {
		// The module must not return null; checkNotNull throws with this message if it does.
		return Preconditions.checkNotNull(instance.provideFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
