// Stand-in for Yandex MapKit runtime (not served): the image a placemark shows.
package com.yandex.runtime.image

import android.graphics.Bitmap

class ImageProvider private constructor(val bitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap) = ImageProvider(bitmap)
    }
}
