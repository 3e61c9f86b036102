/*
 * Stored state of the chosen CDN host, its update time and its delay.
 */
package kz.albevo.cdnmanager.data.datasource

internal interface CdnCookiesLocalDataSource {

    var bestHost: String?

    var lastUpdateTime: Long

    var updateDelay: Long
}
