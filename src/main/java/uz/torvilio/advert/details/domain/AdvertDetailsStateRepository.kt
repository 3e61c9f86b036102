/*
 * Contract to read and save an advert's state as a nullable string-keyed map.
 */
package uz.torvilio.advert.details.domain

interface AdvertDetailsStateRepository {
    fun getState(): Map<String, Any>?
    fun saveState(advertState: Map<String, Any>?)
}
