/*
 * Abstraction with a single register call, which DefaultCdnCookiesFacade receives in CdnModule.
 */
package kz.albevo.cdnmanager.domain.broadcastreceiver

interface CdnInternetConnectionReceiverRegisterer {

    fun register()
}
