/*
 * Contract for caching favorite advert ids locally: add, remove, bulk add, check and clear.
 */
package kz.albevo.sdk.api.favorite.data

interface FavoriteAdvertsLocalDataSource {
    fun cacheFavoriteAdvertId(id: Long)
    fun unCacheFavoriteAdvertId(id: Long)
    fun clean()
    fun cacheFavoriteAdvertIds(ids: List<Long>)
    fun isCached(id: Long): Boolean
}
