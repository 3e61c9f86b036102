/*
 * Converts an API area to its domain form, mapping each point; a null list stays null.
 */
package kz.albevo.searchquery.data.model

import kz.albevo.searchquery.domain.model.Area

internal fun ApiArea.toArea(): Area {
    return Area(
        type = type,
        points = points?.map { it.toAreaPoint() }
    )
}
