/*
 * Resolves a region alias from an advertisement builder or from a region key and name.
 */
package uz.avtoelon.region.domain

import uz.avtoelon.data.AdvertisementBuilder

interface RegionRepository {

    fun getRegionAlias(advertisementBuilder: AdvertisementBuilder): String?

    fun getRegionAlias(regionKey: String?, regionName: String?): String?
}
