/*
 * Crops a bitmap to the requested size by copying the centre region of the source, unscaled, for
 * use as a Glide transformation. Equality, hash and disk-cache key all come from one fixed ID
 * string, so every instance counts as the same transformation when Glide caches results.
 */
package de.mellavo.theme_store.details

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

internal class BuyButtonBitmapTransformation : BitmapTransformation() {

    /**
     * The transformation has no parameters, so any two instances are equal; this must stay in step
     * with hashCode and the disk-cache key.
     */
    override fun equals(other: Any?): Boolean = other is BuyButtonBitmapTransformation
    override fun hashCode(): Int = ID.hashCode()
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        // When the sizes already match, no cropping is needed, so the source is returned as is and
        // no pooled bitmap is taken.
        if (toTransform.width == outWidth && toTransform.height == outHeight) {
            return toTransform
        }

        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val destRect = Rect(0, 0, canvas.width, canvas.height)
        val srcRect = Rect()

        // Take the centre part of the source that has the output's size.
        val dx = (toTransform.width - destRect.width()) / 2f
        val dy = (toTransform.height - destRect.height()) / 2f

        // For example, a 400x300 source and a 200x100 output give dx=100 and dy=100, so srcRect is
        // (100,100,300,200) and is drawn 1:1 into destRect.
        srcRect.set(
            dx.toInt(),
            dy.toInt(), (dx + destRect.width()).toInt(),
            (dy + destRect.height()).toInt()
        )
        canvas.drawBitmap(toTransform, srcRect, destRect, null)

        return result
    }

    companion object {
        private val ID = "de.mellavo.theme_store.details.BuyButtonBitmapTransformation"
        private val ID_BYTES = ID.toByteArray(Charset.forName("UTF-8"))
    }

}
