/*
 * Lists the device details that DefaultPingator puts into every PingResult; user id, carrier and
 * location may be null.
 */
package kz.albevo.pingator.data

import kz.albevo.pingator.data.api.model.GeoLocation
import kz.albevo.pingator.data.api.model.PingClient

interface DeviceInfoProvider {
    fun getPhoneId(): String
    fun getUserId(): Long?
    fun getServiceProvider(): String?
    fun getGeoLocation(): GeoLocation?
    fun getPingClient(): PingClient
}
