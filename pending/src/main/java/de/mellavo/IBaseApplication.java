package de.mellavo;

import android.content.Context;

public interface IBaseApplication {

	Class getTargetClass();

	void applyToContext(Context context);
}
