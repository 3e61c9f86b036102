/*
 * Crops the bitmap to a circle with Glide's circle crop, then draws a ring of the given width and
 * color along its edge, directly onto the cropped bitmap. The cache key bytes, equals and hashCode
 * all depend on borderSize and borderColor, so Glide keeps results with different borders apart.
 */
package kz.albevo.sdk.imageload.glide.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlin.math.max

class CircleWithBorderBitmapTransformation(private val borderSize: Float, private val borderColor: Int) : BitmapTransformation() {
    private val ID = "kz.albevo.sdk.imageload.glide.transformations.CircleWithBorderBitmapTransformation"
    /**
     * Adding borderSize and borderColor to the class name gives each border setting its own disk
     * cache key.
     */
    private val ID_BYTES = "kz.albevo.sdk.imageload.glide.transformations.CircleWithBorderBitmapTransformation$borderSize$borderColor".toByteArray(Charset.forName("UTF-8"))

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint().apply {
            color = borderColor
            strokeWidth = borderSize
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        val canvas = Canvas(bitmap)

        // A stroke is centered on its path, so the radius is reduced by half the stroke width. For
        // example, a 100px bitmap with a 4px border gets radius 48, and the ring covers 46 to 50,
        // inside the edge.
        canvas.drawCircle(
                bitmap.width / 2F,
                bitmap.height / 2F,
                max(bitmap.width, bitmap.height) / 2F - borderSize / 2F,
                paint
        )

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (other is CircleWithBorderBitmapTransformation) {
            val transformation = other
            return transformation.borderSize == borderSize && transformation.borderColor == borderColor
        }

        return false
    }

    override fun hashCode(): Int {
        var result = borderSize.hashCode()
        result = 31 * result + borderColor
        result = 31 * result + ID.hashCode()
        return result
    }

}
