/*
 * Crops a bitmap to the requested size by copying a region centred horizontally and starting at
 * the top of the source, unscaled, as a Glide transformation. Equality, hash and disk-cache key
 * are derived from one fixed ID string.
 */
package de.mellavo.theme_store.details

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

internal class TopCircledPhotoBitmapTransformation : BitmapTransformation() {

    override fun equals(other: Any?): Boolean = other is TopCircledPhotoBitmapTransformation
    override fun hashCode(): Int = ID.hashCode()
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        // Unlike the buy-button transformation, this one takes a pooled bitmap and redraws even
        // when the sizes already match.
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val destRect = Rect(0, 0, canvas.width, canvas.height)
        val srcRect = Rect()

        // Horizontally centred, anchored at the top of the source.
        val dx = (toTransform.width - destRect.width()) / 2f
        // For example, a 400x300 source and a 200x100 output give dx=100, so srcRect is
        // (100,0,300,100): the top 100 rows of the middle 200 columns.
        srcRect.set(
            dx.toInt(),
            0,
            (dx + destRect.width()).toInt(),
            destRect.height()
        )
        canvas.drawBitmap(toTransform, srcRect, destRect, null)

        return result
    }

    companion object {
        private val ID = "de.mellavo.theme_store.details.TopCircledPhotoBitmapTransformation"
        private val ID_BYTES = ID.toByteArray(Charset.forName("UTF-8"))
    }

}
