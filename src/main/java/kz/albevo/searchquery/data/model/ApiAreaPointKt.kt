/*
 * Copies an API point's latitude and longitude strings unchanged into the domain point.
 */
package kz.albevo.searchquery.data.model

import kz.albevo.searchquery.domain.model.AreaPoint

internal fun ApiAreaPoint.toAreaPoint(): AreaPoint {
    return AreaPoint(
        latitude = latitude,
        longitude = longitude,
    )
}
