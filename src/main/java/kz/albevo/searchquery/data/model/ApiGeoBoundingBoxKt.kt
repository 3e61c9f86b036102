/*
 * Copies both corner strings of an API bounding box unchanged into the domain bounding box.
 */
package kz.albevo.searchquery.data.model

import kz.albevo.searchquery.domain.model.GeoBoundingBox

internal fun ApiGeoBoundingBox.toGeoBoundingBox(): GeoBoundingBox {
    return GeoBoundingBox(
        topLeft = topLeft,
        bottomRight = bottomRight
    )
}
