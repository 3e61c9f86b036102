package kz.albevo.map.domain

import kz.albevo.location.domain.model.GeoPoint

/**
 * Where a map opens when no other point is known.
 */
val GEO_POINT_ALMATY = GeoPoint(43.238949, 76.889709, 12)
