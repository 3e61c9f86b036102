package kz.albevo.authentication.domain

/**
 * Whether the device is online now.
 */
interface NetworkInfoProvider {
    fun isNetworkAvailable(): Boolean
}
