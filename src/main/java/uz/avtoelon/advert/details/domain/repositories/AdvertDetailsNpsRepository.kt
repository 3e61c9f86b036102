/*
 * Holds the set of counted advert IDs, their limit and the NPS on/off switch.
 */
package uz.avtoelon.advert.details.domain.repositories

interface AdvertDetailsNpsRepository {
    fun getUniqueAdvertIds(): Set<String>
    fun saveUniqueAdvertId(advertId: String)
    fun clearUniqueAdvertIds()
    fun isNpsEnabled(): Boolean
    fun getMaxUniqueIdsCount(): Int
}
