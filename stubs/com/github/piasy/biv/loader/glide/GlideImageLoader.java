// Stand-in for BigImageViewer's Glide loader (served only for AndroidX): loads an image into a view with Glide.
package com.github.piasy.biv.loader.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideImageLoader {
    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    public void loadImage(Uri uri, ImageView into) {
        Glide.with(context).load(uri).into(into);
    }
}
