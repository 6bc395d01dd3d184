/*
 * Keeps a PageIndicatorView's tint in step with a colour source while attached. On Android 8.1 and
 * later it samples the wallpaper: the wallpaper drawable becomes a bitmap on an I/O thread, a
 * Palette picks a swatch, and the swatch's RGB tints the indicator on the main thread; this runs
 * again whenever the wallpaper colours change. On older versions it uses the app label text colour
 * from the general preferences and follows that colour's changes. attach and detach are meant to
 * be paired, and a repeated attach does nothing.
 */
package com.de.mellavo.launcher.widget;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.graphics.Palette;

import com.de.mellavo.launcher.LauncherApplication;

import de.mellavo.backup.GeneralPreferences;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import daldavex.milan.utils.BitmapUtils;

public class PageIndicatorTintController implements GeneralPreferences.ColorListener
{
	private final PageIndicatorView pageIndicator;
	private final GeneralPreferences colorSource;
	private final WallpaperManager wallpaperManager;

	private boolean isAttached;
	/**
	 * The running wallpaper sampling, which is replaced on each update and disposed on detach.
	 */
	private Disposable colorSubscription;

	/**
	 * Typed as Object and cast where it is used; it only ever holds a
	 * WallpaperManager.OnColorsChangedListener, and only on Android 8.1 and later.
	 */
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
			// Tints once from the current wallpaper before registering, because the listener
			// reports only later colour changes.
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
			pageIndicator.setTintColor(colorSource.getAppLabelTextColor());

			// Attach to the colorSource
			colorSource.addListener(this);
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
			colorSource.removeListener(this);
		}
		if (colorSubscription != null && !colorSubscription.isDisposed())
			colorSubscription.dispose();
	}

	@Override
	public void onAppLabelTextColorChanged(int generalColor)
	{
		// Integer.MIN_VALUE stands for an unset colour and becomes white.
		int tintColor = generalColor == Integer.MIN_VALUE ? Color.WHITE : generalColor;
		pageIndicator.setTintColor(tintColor);
	}

	private void updateTintFromWallpaper()
	{
		// Records whether any swatch arrived. If the chain completes empty (no drawable, a
		// SecurityException, no palette or no swatch), the completion handler falls back to the
		// app label colour.
		AtomicBoolean received = new AtomicBoolean(false);
		// Disposes the earlier sampling so that a slower, older result cannot overwrite a newer
		// one.
		if (colorSubscription != null)
			colorSubscription.dispose();
		// When the callable returns null the Maybe completes empty, so the later steps never run
		// and only the completion handler fires.
		colorSubscription = Maybe.fromCallable(() -> {
			try
			{
				Drawable origDrawable = wallpaperManager.getDrawable();
				if (origDrawable == null)
					return null;
				return BitmapUtils.fromDrawable(origDrawable);
			}
			catch (SecurityException e)
			{
				// A refused wallpaper read is logged and handled like having no wallpaper.
				e.printStackTrace();
				return null;
			}
		})
				.toObservable()
				.flatMap(origBitmap -> {
					if (origBitmap != null)
					{
						Palette palette = Palette.from(origBitmap).generate();

						return palette != null ? Observable.just(palette) : Observable.<Palette>empty();
					}

					return Observable.<Palette>empty();
				})
				.flatMap(palette -> {
					if (palette == null)
						return Observable.<Palette.Swatch>empty();
					// Falls back through the swatch kinds until one is available
					Palette.Swatch swatch = palette.getVibrantSwatch();
					if (swatch == null)
						swatch = palette.getLightVibrantSwatch();
					if (swatch == null)
						swatch = palette.getDarkVibrantSwatch();
					if (swatch == null)
						swatch = palette.getMutedSwatch();
					if (swatch == null)
						swatch = palette.getLightMutedSwatch();
					if (swatch == null)
						swatch = palette.getDarkMutedSwatch();

					return swatch == null ? Observable.<Palette.Swatch>empty() : Observable.just(swatch);
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(swatch -> {
					received.set(true);
					if (swatch == null)
						pageIndicator.setTintColor(colorSource.getAppLabelTextColor());
					else
						pageIndicator.setTintColor(swatch.getRgb());
				}, t -> t.printStackTrace(), () -> {
					if (!received.get())
						pageIndicator.setTintColor(colorSource.getAppLabelTextColor());
				});
	}
}
