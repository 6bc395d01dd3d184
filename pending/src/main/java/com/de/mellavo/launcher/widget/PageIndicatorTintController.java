package com.de.mellavo.launcher.widget;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.d.b_2;

import com.de.mellavo.launcher.LauncherApplication;

import de.mellavo.backup.GeneralPreferences;

import io.reactivex.b.c_2;
import io.reactivex.l;
import io.reactivex.o;

import java.util.concurrent.atomic.AtomicBoolean;

import daldavex.milan.utils.BitmapUtils;

public class PageIndicatorTintController implements GeneralPreferences.ColorListener
{
	private final PageIndicatorView pageIndicator;
	private final GeneralPreferences colorSource;
	private final WallpaperManager wallpaperManager;

	private boolean isAttached;
	private c_2 colorSubscription;

	private Object wallpaperColorListener;

	public PageIndicatorTintController(PageIndicatorView pageIndicator)
	{
		this.pageIndicator = pageIndicator;
		this.colorSource = LauncherApplication.getInstance().getGeneralPreferences();
		this.wallpaperManager = (WallpaperManager)pageIndicator.getContext().getSystemService(Context.WALLPAPER_SERVICE);
	}

	public void attach()
	{
		if (isAttached)
			return;
		isAttached = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
		{
			updateTintFromWallpaper();
			wallpaperColorListener = new android.app.WallpaperManager.OnColorsChangedListener()
			{
				@Override
				public void onColorsChanged(WallpaperColors colors, int which)
				{
					updateTintFromWallpaper();
				}
			};
			wallpaperManager.addOnColorsChangedListener(
					(android.app.WallpaperManager.OnColorsChangedListener)wallpaperColorListener,
					null
			);
		}
		else
		{
			pageIndicator.setTintColor(colorSource.getTextColor());

			// Attach to the colorSource
			colorSource.addColorListener(this);
		}
	}

	public void detach()
	{
		isAttached = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
		{
			wallpaperManager.removeOnColorsChangedListener((android.app.WallpaperManager.OnColorsChangedListener)wallpaperColorListener);
		}
		else
		{
			colorSource.removeColorListener(this);
		}
		if (colorSubscription != null && !colorSubscription.b())
			colorSubscription.v_();
	}

	@Override
	public void onColorChanged(int generalColor)
	{
		int tintColor = generalColor == Integer.MIN_VALUE ? Color.WHITE : generalColor;
		pageIndicator.setTintColor(tintColor);
	}

	private void updateTintFromWallpaper()
	{
		AtomicBoolean received = new AtomicBoolean(false);
		colorSubscription = l.a(() -> {
			try
			{
				Drawable origDrawable = wallpaperManager.getDrawable();
				if (origDrawable == null)
					return null;
				return BitmapUtils.fromDrawable(origDrawable);
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
				return null;
			}
		})
				.c()
				.a(origBitmap -> {
					if (origBitmap != null)
					{
						b_2 palette = b_2.a(origBitmap).b();

						return palette != null ? o.a(palette) : o.d();
					}

					return o.d();
				})
				.a(palette -> {
					if (palette == null)
						return o.d();
					// Falls back through the swatch kinds until one is available
					b_2.c_2 swatch = palette.c();
					if (swatch == null)
						swatch = palette.b();
					if (swatch == null)
						swatch = palette.d();
					if (swatch == null)
						swatch = palette.f();
					if (swatch == null)
						swatch = palette.e();
					if (swatch == null)
						swatch = palette.g();

					return swatch == null ? o.d() : o.a(swatch);
				})
				.b(io.reactivex.i.a_2.b())
				.a(io.reactivex.a.b.a_2.a())
				.a(swatch -> {
					received.set(true);
					if (swatch == null)
						pageIndicator.setTintColor(colorSource.getTextColor());
					else
						pageIndicator.setTintColor(swatch.d());
				}, t -> t.printStackTrace(), () -> {
					if (!received.get())
						pageIndicator.setTintColor(colorSource.getTextColor());
				});
	}
}
