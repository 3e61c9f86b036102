package kz.albevo.message.common.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import kz.albevo.message.R

object BitmapUtils {

    /**
     * Draws the drawable resource into a bitmap and gives it back with the app's corner radius;
     * null when the resource can't be loaded or has no size.
     */
    fun getRoundedDrawable(context: Context, @DrawableRes drawableResId: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableResId) ?: return null
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply {
            cornerRadius = context.resources.getDimension(R.dimen.any_corner_radius)
        }
    }
}
