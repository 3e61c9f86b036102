/*
 * Resolves a region alias either from a key and name or from an advertisement builder; the result
 * may be null.
 */
package uz.torvilio.region.domain

import uz.torvilio.data.AdvertisementBuilder

interface RegionRepository {
    fun getRegionAlias(regionKey: String?, regionName: String?): String?
    fun getRegionAlias(advertisementBuilder: AdvertisementBuilder): String?
}
