/*
 * Defines the operations onboarding needs from its view: finish, setting a result code, and access
 * to a Context.
 */
package com.de.mellavo.launcher.onboarding;

import android.content.Context;

public class OnboardingContract
{
	interface View {
		void finish();

		void setResult(final int resultCode);

		Context getContext();
	}
}
