package kz.albevo.map.domain.model

import kz.albevo.sdk.util.domain.model.Corners

/**
 * Size in pixels of a static map image and the radii of its corners.
 */
data class MapImageViewParams(
    val width: Int,
    val height: Int,
    val corners: Corners = Corners()
)
