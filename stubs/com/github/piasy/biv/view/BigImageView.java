// Stand-in for BigImageViewer's view (served only for AndroidX): a zoomable image view; this one shows the image
// scaled to fit (INIT_SCALE_TYPE_CENTER_INSIDE), loaded by the image loader that BigImageViewer holds.
package com.github.piasy.biv.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator;

public class BigImageView extends FrameLayout {
    public static final int INIT_SCALE_TYPE_CENTER_INSIDE = 2;

    private final ImageView imageView;

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInitScaleType(int initScaleType) {
        imageView.setScaleType(initScaleType == INIT_SCALE_TYPE_CENTER_INSIDE ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_CENTER);
    }

    public void setProgressIndicator(ProgressPieIndicator indicator) {
    }

    public void showImage(Uri uri) {
        BigImageViewer.imageLoader().loadImage(uri, imageView);
    }
}
