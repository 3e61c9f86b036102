/*
 * Maps each main-axis alignment option to a Compose vertical Arrangement.
 */
package kz.albevo.compose.kolesadesign.flowlayout

import androidx.compose.foundation.layout.Arrangement

enum class MainAxisAlignment(internal val arrangement: Arrangement.Vertical) {
    Center(Arrangement.Center),
    /**
     * Start and End become Top and Bottom because every value holds a vertical arrangement.
     */
    Start(Arrangement.Top),
    End(Arrangement.Bottom),
    SpaceEvenly(Arrangement.SpaceEvenly),
    SpaceBetween(Arrangement.SpaceBetween),
    SpaceAround(Arrangement.SpaceAround)
}
