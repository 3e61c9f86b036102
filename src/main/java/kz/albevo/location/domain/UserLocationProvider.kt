package kz.albevo.location.domain

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.location.domain.model.UserLocationProviderConfig

/**
 * The device's location: fixes go to the callback given to [init] until [clear].
 */
interface UserLocationProvider {
    fun init(config: UserLocationProviderConfig, callback: UserLocationProviderCallback)
    fun isInitialized(): Boolean
    fun isLocationEnabled(): Boolean
    fun updateLocation()
    fun getLastKnownLocation(): GeoPoint?
    fun clear()
}
