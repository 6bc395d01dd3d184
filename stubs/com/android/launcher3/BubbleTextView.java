// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** An icon with its label. */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelTextColor(int color) {
        setTextColor(color);
    }
}
