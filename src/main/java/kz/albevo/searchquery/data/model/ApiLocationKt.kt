/*
 * Converts an API location to its domain form, mapping each area and the bounding box; either part
 * that is null stays null.
 */
package kz.albevo.searchquery.data.model

import kz.albevo.searchquery.domain.model.GeoBoundingBox
import kz.albevo.searchquery.domain.model.Location

internal fun ApiLocation.toLocation(): Location {
    return Location(
        areas = areas?.map { it.toArea() },
        geoBoundingBox = geoBoundingBox?.toGeoBoundingBox(),
    )
}
