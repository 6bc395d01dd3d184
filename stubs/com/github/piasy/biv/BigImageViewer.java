// Stand-in for BigImageViewer (served only for AndroidX): holds the image loader that BigImageViews show images with.
package com.github.piasy.biv;

import com.github.piasy.biv.loader.glide.GlideImageLoader;

public final class BigImageViewer {
    private static GlideImageLoader imageLoader;

    public static void initialize(GlideImageLoader loader) {
        imageLoader = loader;
    }

    public static GlideImageLoader imageLoader() {
        return imageLoader;
    }
}
