package de.mellavo.theme_store.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

/** The soft shadow under a banner: the banner's own image, faded, that Glide loads through {@link #getGlideTarget()}. */
public class FeaturedBannerShadowView extends ImageView {
    private final Target<Bitmap> glideTarget = new BitmapImageViewTarget(this);

    public FeaturedBannerShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        setImageAlpha(96);
    }

    public Target<Bitmap> getGlideTarget() {
        return glideTarget;
    }
}
