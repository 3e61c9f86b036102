/*
 * Keeps a set of observers and passes each change of favorite advert ids, or of the advert list,
 * to every registered observer in turn on the calling thread.
 */
package uz.avtoelon.favorite.domain

import java.util.concurrent.CopyOnWriteArraySet
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

class DefaultFavoriteAdvertsObservable : FavoriteAdvertsObservable {

    /**
     * Copy-on-write set: adding the same observer twice keeps one entry, and an observer may
     * unregister during a notification because iteration runs over a snapshot.
     */
    private val observers = CopyOnWriteArraySet<FavoriteAdvertsObserver>()

    override fun registerObserver(observer: FavoriteAdvertsObserver) {
        observers.add(observer)
    }

    override fun unregisterObserver(observer: FavoriteAdvertsObserver) {
        observers.remove(observer)
    }

    override fun unregisterAllObservers() = observers.clear()

    override fun notifyFavoriteAdvertsIdsListChanged(newIds: List<Long>) {
        observers.forEach { observer ->
            observer.onFavoriteAdvertsIdsListChanged(newIds)
        }
    }

    override fun notifyFavoriteAdvertsListChanged(newFavAdverts: List<AdvertisementV2>) {
        observers.forEach { observer ->
            observer.onFavoriteAdvertsListChanged(newFavAdverts)
        }
    }

}
