/*
 * Applies the app label text color and typeface to launcher icon views, leaving icons held in a
 * Folder untouched. The color comes from the caller or from the general preferences, read fresh on
 * each call. The typeface comes from the shared static labelTypeface, so a change takes effect the
 * next time these methods run.
 */
package com.de.mellavo.launcher.theming;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.crashlytics.android.Crashlytics;
import com.de.mellavo.launcher.LauncherApplication;

public final class LabelStyler
{
	/**
	 * Both fields are volatile so a typeface assigned on one thread is seen by applyLabelTypeface
	 * on another; labelTypeface starts out as SANS_SERIF.
	 */
	public static volatile Typeface defaultTypeface = Typeface.SANS_SERIF;
	public static volatile Typeface labelTypeface = defaultTypeface;

    public static void init()
    {
    }

    /**
     * Walks the subtree depth first and recolors each BubbleTextView; a Folder and everything
     * under it is skipped, and a BubbleTextView is not descended into.
     */
    public static void setLabelColorRecursive(ViewGroup container, int labelColor)
	{
		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = container.getChildAt(i);
			if (child instanceof BubbleTextView)
			{
				((BubbleTextView)child).setLabelTextColor(labelColor);
			}
			else if (child instanceof ViewGroup && !(child instanceof Folder))
			{
				setLabelColorRecursive((ViewGroup)child, labelColor);
			}
		}
	}

	public static void applyLabelColorOutsideFolder(BubbleTextView textView, ViewGroup parent)
	{
		if (textView != null && !isInsideFolder(parent, 3))
			textView.setLabelTextColor(LauncherApplication.getInstance().getGeneralPreferences().getAppLabelTextColor());
	}

	public static void applyFolderLabelColor(FolderIcon folderIcon)
	{
		if (folderIcon != null)
			folderIcon.setLabelTextColor(LauncherApplication.getInstance().getGeneralPreferences().getAppLabelTextColor());
	}

	public static void applyLabelTypeface(BubbleTextView textView)
	{
		if (textView != null)
			textView.setTypeface(labelTypeface);
	}

	/**
	 * Tests at most depth ancestors above parent, not parent itself: with depth 3 it checks the
	 * parent's parent, grandparent and great-grandparent, and stops early at a non-ViewGroup. A
	 * null parent throws inside the try, is logged, and yields false.
	 */
	private static boolean isInsideFolder(View parent, int depth)
	{
		if (depth == 0)
			return false;
		try
		{
			ViewParent vp = parent.getParent();
			if (vp instanceof Folder)
				return true;
			return vp instanceof ViewGroup && isInsideFolder((View)vp, depth - 1);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			timber.log.Timber.e(ex, "Error while trying to find out if a View is inside a Folder.");
			Crashlytics.log("Error while trying to find out if a View is inside a Folder.");
			Crashlytics.logException(ex);
		}
		return false;
	}
}
