// Stand-in for Yandex MapKit (not served): a map renderer, not rebuilt. A plain view holding the
// map's state (camera, placemarks, listeners); it draws no map.
package com.yandex.mapkit.mapview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val map = Map()

    fun onStart() {}

    fun onStop() {}
}
