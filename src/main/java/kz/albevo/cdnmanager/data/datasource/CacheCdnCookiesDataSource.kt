/*
 * Keeps the best CDN host and its update timing in memory only, starting as null and zero.
 */
package kz.albevo.cdnmanager.data.datasource

internal class CacheCdnCookiesDataSource : CdnCookiesLocalDataSource {

    override var bestHost: String? = null
    override var lastUpdateTime: Long = 0L
    override var updateDelay: Long = 0L
}
