/*
 * Caches view-count responses per advert id in memory for one minute. The synchronized get and
 * save share the map, and each save first prunes expired entries.
 */
package uz.torvilio.advert.details.data

import java.util.concurrent.TimeUnit
import kz.albevo.sdk.api.models.NbViewsResponse

class DefaultNbViewsLocalSource : NbViewsLocalDataSource {

    private val cachedNbViews = mutableMapOf<String, NbViewsCache>()
    private val validTime = TimeUnit.MINUTES.toMillis(1)

    @Synchronized
    override fun getNbViews(advertId: String): NbViewsResponse? = cachedNbViews[advertId]?.run {
        return if (isValid(lastUpdate)) {
            nbViews
        } else null
    }

    @Synchronized
    override fun saveNbViews(advertId: String, nbViews: NbViewsResponse) {
        deleteOldData()
        cachedNbViews[advertId] = NbViewsCache(nbViews, System.currentTimeMillis())
    }

    /**
     * The comparison is strict, so an entry saved at 10,000 ms is valid through 69,999 ms and
     * counts as expired at 70,000 ms.
     */
    private fun isValid(lastUpdate: Long): Boolean = System.currentTimeMillis() - lastUpdate < validTime

    private fun deleteOldData() {
        cachedNbViews.entries.removeAll { !isValid(it.value.lastUpdate) }
    }
}
