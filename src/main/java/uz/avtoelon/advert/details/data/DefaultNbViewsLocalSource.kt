/*
 * Caches views responses in memory per advert id for one minute. A read returns null for a missing
 * or expired entry and does not remove it. Each save first sweeps out every expired entry, then
 * stores the new response with the current time. Both public methods are synchronized on the
 * instance, which guards the shared map.
 */
package uz.avtoelon.advert.details.data

import java.util.concurrent.TimeUnit

import kz.albevo.sdk.api.models.NbViewsResponse

class DefaultNbViewsLocalSource : NbViewsLocalDataSource {

    private val validTime = TimeUnit.MINUTES.toMillis(1)

    private val cachedNbViews = mutableMapOf<String, NbViewsCache>()

    @Synchronized
    override fun getNbViews(advertId: String): NbViewsResponse? {
        val nbViewsCache = cachedNbViews[advertId] ?: return null
        return if (isValid(nbViewsCache.lastUpdate)) nbViewsCache.nbViews else null
    }

    @Synchronized
    override fun saveNbViews(advertId: String, nbViews: NbViewsResponse) {
        deleteOldData()
        cachedNbViews[advertId] = NbViewsCache(nbViews, System.currentTimeMillis())
    }

    private fun isValid(lastUpdate: Long): Boolean {
        // The comparison is strict, so an entry exactly 60000 ms old is expired. For example, an
        // entry saved at t is a hit at t+59999 and a miss at t+60000.
        return System.currentTimeMillis() - lastUpdate < validTime
    }

    private fun deleteOldData() {
        cachedNbViews.entries.removeAll { !isValid(it.value.lastUpdate) }
    }
}
