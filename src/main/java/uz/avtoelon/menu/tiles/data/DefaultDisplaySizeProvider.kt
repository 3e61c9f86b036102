/*
 * Buckets screen density into 1, 2 or 3: 480 dpi gives 3, 320 gives 2, and 160 gives 1.
 */
package uz.avtoelon.menu.tiles.data

import android.content.res.Resources

class DefaultDisplaySizeProvider(private val resources: Resources) : DisplaySizeProvider {

    override val physicalDensity: Float
        get() = when (resources.displayMetrics.densityDpi) {
            in 360..Int.MAX_VALUE -> X3
            in 240..359 -> X2
            else -> X1
        }

}
