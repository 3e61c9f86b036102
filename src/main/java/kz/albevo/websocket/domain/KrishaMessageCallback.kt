package kz.albevo.websocket.domain

/**
 * Three-method listener; only onStorageUpdateCountChange passes data, an Int count.
 */
interface KrishaMessageCallback {

    fun onIdentificationStatusUpdated()

    fun onAdvertModerated()

    fun onStorageUpdateCountChange(count: Int)
}
