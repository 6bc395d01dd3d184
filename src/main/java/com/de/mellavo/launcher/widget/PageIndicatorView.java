/*
 * Draws the launcher's page indicator as a row of icons: a feed icon, then a home icon, then one
 * icon for each further page, each shown in a default or an active form. markersCount includes the
 * feed icon, so the count the pager reads and sets is one less. activeMarker indexes the icons
 * after the feed, with 0 meaning home. The view's size comes from the icons' intrinsic sizes plus
 * the spacing, setTintColor tints all five drawables with one colour, and the count and active
 * index are kept through state save and restore by SavedState.
 */
package com.de.mellavo.launcher.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.R;
import com.android.launcher3.dynamicui.ExtractedColors;
import com.android.launcher3.pageindicators.PageIndicator;

import daldavex.milan.utils.AppVersion;

public class PageIndicatorView extends PageIndicator
{
	/**
	 * Gap in pixels between neighbouring icons; defaults to 12dp.
	 */
	private int markerSpacing;
	/**
	 * Total number of icons drawn, feed included; initialisation and setMarkersCount keep it at 2
	 * or more.
	 */
	private int markersCount;
	/**
	 * Index among the icons after the feed: 0 is home, and 1 to markersCount - 2 are pages.
	 */
	private int activeMarker;
	private Drawable feedIcon;
	private Drawable homeDefaultIcon;
	private Drawable homeActiveIcon;
	private Drawable pageDefaultIcon;
	private Drawable pageActiveIcon;

	public PageIndicatorView(Context context)
	{
		this(context, null);
	}

	public PageIndicatorView(Context context, AttributeSet attr)
	{
		this(context, attr, -1);
	}

	public PageIndicatorView(Context context, AttributeSet attr, int defStyleAttr)
	{
		super(context, attr, defStyleAttr);

		initFromAttributes(attr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PageIndicatorView(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes)
	{
		super(context, attr, defStyleAttr);

		initFromAttributes(attr);
	}

	private void initFromAttributes(AttributeSet attrs)
	{
		// Defaults are set first so that attributes missing from XML keep them.
		markerSpacing = Math.round(AppVersion.INSTANCE.dpToPx(this, 12.0F));
		markersCount = 2;
		activeMarker = 0;

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);

		markerSpacing = a.getDimensionPixelSize(R.styleable.PageIndicatorView_pageIndicator7MarkerSpacing, markerSpacing);
		// Ensures that there are at least two markers.
		markersCount = a.getInt(R.styleable.PageIndicatorView_pageIndicator6MarkersCount, markersCount);
		markersCount = Math.max(markersCount, 2);
		int initialActiveMarker = a.getInt(R.styleable.PageIndicatorView_pageIndicator8ActiveMarker, activeMarker);
		// Clamps the XML index to 0..markersCount - 2; with 4 markers, 5 becomes 2 and -1 becomes
		// 0.
		activeMarker = initialActiveMarker < 0 ? 0 : (initialActiveMarker > markersCount - 2 ? markersCount - 2 : initialActiveMarker);
		a.recycle();
		Resources resources = getResources();
		feedIcon = resources.getDrawable(de.mellavo.launcher.R.drawable.ic_page_indicator_feed, getContext().getTheme());
		homeDefaultIcon = resources.getDrawable(de.mellavo.launcher.R.drawable.ic_page_indicator_home_def, getContext().getTheme());
		homeActiveIcon = resources.getDrawable(de.mellavo.launcher.R.drawable.ic_page_indicator_home_act, getContext().getTheme());
		pageDefaultIcon = resources.getDrawable(de.mellavo.launcher.R.drawable.ic_page_indicator_page_def, getContext().getTheme());
		pageActiveIcon = resources.getDrawable(de.mellavo.launcher.R.drawable.ic_page_indicator_page_act, getContext().getTheme());
	}

	@Override
	public void setShouldAutoHide(boolean shouldAutoHide)
	{
		// Intentionally ignored
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.setMarkerCount(markersCount);
		savedState.setActiveMarker(activeMarker);
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		// Only a state built by onSaveInstanceState carries the two counts; any other state goes
		// straight to the superclass.
		if (state instanceof SavedState)
		{
			SavedState savedState = (SavedState)state;
			markersCount = savedState.getMarkerCount();
			activeMarker = savedState.getActiveMarker();
			super.onRestoreInstanceState(savedState.getSuperState());
		}
		else
		{
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Width is the feed icon, the narrower home icon, markersCount - 2 of the narrower page
		// icon, one spacing after every icon except the last, and the padding. With feed 24, home
		// 24/32, page 8/16, spacing 12, 4 markers and no padding: 24 + 12 + 24 + 2*8 + 2*12 = 100.
		int width = feedIcon.getIntrinsicWidth() + markerSpacing + Math.min(homeDefaultIcon.getIntrinsicWidth(), homeActiveIcon.getIntrinsicWidth())
				+ ((markersCount - 2) * Math.min(pageDefaultIcon.getIntrinsicWidth(), pageActiveIcon.getIntrinsicWidth())) + ((markersCount - 2) * markerSpacing)
				+ getPaddingStart() + getPaddingEnd();
		// Height is the tallest of the five icons plus the vertical padding.
		int height = Math.max(Math.max(Math.max(Math.max(homeDefaultIcon.getIntrinsicHeight(), homeActiveIcon.getIntrinsicHeight()),
				pageDefaultIcon.getIntrinsicHeight()), pageActiveIcon.getIntrinsicHeight()), feedIcon.getIntrinsicHeight()) + getPaddingTop()
				+ getPaddingBottom();
		setMeasuredDimension(
				resolveSizeAndState(width, widthMeasureSpec, 0),
				resolveSizeAndState(height, heightMeasureSpec, 0)
		);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int left = getPaddingStart();
		drawMarker(canvas, feedIcon, left);
		left += feedIcon.getIntrinsicWidth() + markerSpacing;

		if (activeMarker == 0)
		{
			// A wider active icon starts half its extra width further left, which centres it over
			// the narrower default icon's slot. With active 32 and default 24 it starts 4 px left,
			// and the cursor then ends 24 px past the original left.
			int offset = homeActiveIcon.getIntrinsicWidth() - homeDefaultIcon.getIntrinsicWidth();
			if (offset > 0)
				left -= offset / 2;
			drawMarker(canvas, homeActiveIcon, left);
			left += (offset / 2) - offset + homeActiveIcon.getIntrinsicWidth();
		}
		else
		{
			int offset = homeDefaultIcon.getIntrinsicWidth() - homeActiveIcon.getIntrinsicWidth();
			if (offset > 0)
				left -= offset / 2;
			drawMarker(canvas, homeDefaultIcon, left);
			left += (offset / 2) - offset + homeDefaultIcon.getIntrinsicWidth();
		}

		// Each page icon, for indexes 1 to markersCount - 2, follows the home icon with
		// markerSpacing before it.
		for (int i = 1; i < markersCount - 1; i++)
		{
			left += markerSpacing;
			if (activeMarker == i)
			{
				int offset = pageActiveIcon.getIntrinsicWidth() - pageDefaultIcon.getIntrinsicWidth();
				if (offset > 0)
					left -= offset / 2;
				drawMarker(canvas, pageActiveIcon, left);
				left += (offset / 2) - offset + pageActiveIcon.getIntrinsicWidth();
			}
			else
			{
				int offset = pageDefaultIcon.getIntrinsicWidth() - pageActiveIcon.getIntrinsicWidth();
				if (offset > 0)
					left -= offset / 2;
				drawMarker(canvas, pageDefaultIcon, left);
				left += (offset / 2) - offset + pageDefaultIcon.getIntrinsicWidth();
			}
		}
	}

	@Override
	public void setMarkersCount(int markersCount)
	{
		super.setMarkersCount(markersCount);
		// The pager's count leaves out the feed icon, so one is added; counts below 1 are raised
		// to 1 so that feed and home are always drawn. For example, 3 pages give markersCount 4.
		// Layout is requested only on a change, because the width depends on the count.
		int markers = markersCount < 1 ? 1 : markersCount;

		int newMarkers = markers + 1;
		if (newMarkers != this.markersCount)
		{
			this.markersCount = newMarkers;
			requestLayout();
		}
	}

	@Override
	public int getMarkersCount()
	{
		// Converts back to the pager-side count, which excludes the feed icon.
		return markersCount - 1;

	}

	@Override
	public void setActiveMarker(int activeMarker)
	{
		super.setActiveMarker(activeMarker);
		// The superclass receives the raw index, while this view clamps it to 0..markersCount - 2.
		// Only a changed index redraws, because the measured width does not depend on which icon
		// is active.
		int markerPosition = activeMarker < 0 ? 0 : activeMarker > markersCount - 2 ? markersCount - 2 : activeMarker;
		if (markerPosition != this.activeMarker)
		{
			this.activeMarker = markerPosition;
			invalidate();
		}
	}

	public void setTintColor(int tintColor)
	{
		// Integer.MIN_VALUE is treated as unset and drawn white.
		int color = tintColor == Integer.MIN_VALUE ? Color.WHITE : tintColor;
		feedIcon.setTint(color);
		homeDefaultIcon.setTint(color);
		homeActiveIcon.setTint(color);
		pageDefaultIcon.setTint(color);
		pageActiveIcon.setTint(color);
	}

	protected void drawMarker(Canvas canvas, Drawable marker, int left)
	{
		// Centres the icon vertically; a view 40 px high and an icon 24 px high give top 8 and
		// bottom 32.
		int top = (getHeight() - marker.getIntrinsicHeight()) / 2;
		int bottom = (top) + marker.getIntrinsicHeight();
		marker.setBounds(left, top, left + marker.getIntrinsicWidth(), bottom);
		marker.draw(canvas);
	}

	@Override
	public void updateColor(ExtractedColors extractedColors)
	{
		// Do Nothing
	}

	/**
	 * Holds markersCount (feed included) and activeMarker across a state save. Both ints are
	 * written after the superclass state and read back in the same order.
	 */
	public static class SavedState extends View.BaseSavedState
	{
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
		{
			@Override
			public SavedState createFromParcel(Parcel source)
			{
				return new SavedState(source);
			}

			@Override
			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
		};

		private int markerCount;
		private int activeMarker;

		public SavedState(Parcelable superState)
		{
			super(superState);
		}

		/**
		 * Reads the two ints in the order writeToParcel writes them; swapping either order would
		 * exchange the count and the index.
		 */
		private SavedState(Parcel in)
		{
			super(in);
			markerCount = in.readInt();
			activeMarker = in.readInt();
		}

		public int getActiveMarker()
		{
			return activeMarker;
		}

		public void setActiveMarker(int activeMarker)
		{
			this.activeMarker = activeMarker;
		}

		public int getMarkerCount()
		{
			return markerCount;
		}

		public void setMarkerCount(int markerCount)
		{
			this.markerCount = markerCount;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(markerCount);
			out.writeInt(activeMarker);
		}
	}
}
