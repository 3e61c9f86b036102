/*
 * Singleton KrishaMessageCallback whose three methods do nothing, so calling it has no effect.
 */
package kz.albevo.websocket.domain

object EmptyKrishaMessageCallback : KrishaMessageCallback {

    override fun onIdentificationStatusUpdated() {}

    override fun onAdvertModerated() {}

    override fun onStorageUpdateCountChange(count: Int) {}

}
