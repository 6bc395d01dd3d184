// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.dynamicui.ExtractedColors;

/** Shows which page of the workspace is on screen. */
public class PageIndicator extends View {
    protected int mNumPages = 1;
    protected int mActivePage;

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShouldAutoHide(boolean shouldAutoHide) {
    }

    public void setMarkersCount(int numMarkers) {
        mNumPages = numMarkers;
    }

    public int getMarkersCount() {
        return mNumPages;
    }

    public void setActiveMarker(int activePage) {
        mActivePage = activePage;
    }

    public void updateColor(ExtractedColors extractedColors) {
    }
}
