/*
 * Gives Glide's crop transformations local names and adds RoundedStroke. RoundedStroke copies a
 * bitmap onto a pooled one of the same size and draws a rounded outline over it. Its equals,
 * hashCode and disk-cache key all derive from radius, width and color. Glide therefore treats two
 * strokes with the same three values as one transformation for caching, and strokes that differ in
 * any value as distinct.
 */
package daldavex.milan.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.security.MessageDigest

/** Scales an image to fill its view and crops what stands out. */
typealias CenterCropTransformation = CenterCrop

typealias CircleCropTransformation = CircleCrop

typealias RoundedCornersTransformation = RoundedCorners

/** Draws an outline of [width] pixels in [color] with corners of [radius] round the image. */
class RoundedStroke(private val radius: Int, private val width: Int, private val color: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are not used, so the result keeps the source's size. A null
        // source config falls back to ARGB_8888.
        val result = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = width.toFloat()
            color = this@RoundedStroke.color
        }
        // A stroke is centred on its path, so insetting by half the width keeps the whole line
        // inside the bitmap. For example, width 8 gives inset 4, and the stroke covers pixels 0 to
        // 8 at each edge.
        val inset = width / 2f
        val bounds = RectF(inset, inset, toTransform.width - inset, toTransform.height - inset)
        canvas.drawRoundRect(bounds, radius.toFloat(), radius.toFloat(), paint)
        return result
    }

    /**
     * The key text carries all three values, so changing any of them yields a different cached
     * result.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) =
        messageDigest.update("daldavex.RoundedStroke($radius,$width,$color)".toByteArray())

    override fun equals(other: Any?) = other is RoundedStroke && other.radius == radius && other.width == width && other.color == color

    /**
     * Combines the same fields that equals compares. For example, radius 2, width 3 and color 0
     * give (2*31+3)*31+0 = 2015.
     */
    override fun hashCode() = (radius * 31 + width) * 31 + color
}
