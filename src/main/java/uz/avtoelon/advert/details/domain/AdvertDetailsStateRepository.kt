package uz.avtoelon.advert.details.domain

/**
 * Contains state of Advert Details
 */
interface AdvertDetailsStateRepository {
    /**
     * Values may be null, so a key stored with null differs from an absent key.
     */
    fun saveState(advertState: Map<String, Any?>)
    fun getState(): Map<String, Any?>
}
