/*
 * In-memory record of advert ids the server reported missing, backed by a concurrent set; no
 * method removes an id once added.
 */
package uz.avtoelon.advert.details.phone.data

import java.util.concurrent.ConcurrentHashMap

class NoSuchAdvertLocalDataSource {

    private val advertIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    fun addAdvertId(advertId: Long) {
        advertIds.add(advertId)
    }

    fun hasAdvertId(advertId: Long): Boolean = advertId in advertIds
}
