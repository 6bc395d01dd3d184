// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A folder's icon with its label. */
public class FolderIcon extends TextView {
    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelTextColor(int color) {
        setTextColor(color);
    }
}
