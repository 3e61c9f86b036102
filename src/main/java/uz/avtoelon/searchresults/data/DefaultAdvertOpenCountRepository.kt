/*
 * Counts opened adverts in memory from zero for each instance, and AtomicInteger keeps concurrent
 * increments from being lost.
 */
package uz.avtoelon.searchresults.data

import java.util.concurrent.atomic.AtomicInteger

class DefaultAdvertOpenCountRepository : AdvertOpenCountRepository {
    private val advertOpenCount = AtomicInteger(0)

    override fun incrementCount() {
        advertOpenCount.getAndAdd(1)
    }

    override fun getCount() = advertOpenCount.get()

}
