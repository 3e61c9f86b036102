/*
 * Keeps an in-memory list of favorite adverts and pushes favorite changes to registered observers.
 * Toggle, clear and sync requests do their database and server work in coroutines on ioContext.
 * Each then takes a fresh snapshot from the TorvilioFavoriteManager singleton and replaces the
 * cached list on uiContext. Observers are told about the change on uiContext, as a full update, an
 * add or a remove. The cached list is read by subscribe and update callbacks, so it should only be
 * mutated on uiContext once construction has finished.
 */
package uz.torvilio.favorite.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.Logger
import uz.torvilio.AppSettings
import uz.torvilio.analytics.Analytics
import uz.torvilio.analytics.Measure
import uz.torvilio.database.TorvilioFavDBManager
import uz.torvilio.database.TorvilioFavoriteManager
import uz.torvilio.favorite.domain.BaseFavoriteObserver
import uz.torvilio.favorite.domain.FavoriteCountObserver
import uz.torvilio.favorite.domain.FavoriteDataObserver
import uz.torvilio.favorite.domain.FavoriteObservable
import uz.torvilio.favorite.domain.FavoriteStateObserver
import uz.torvilio.favorite.domain.FavoritesRepository

internal class DefaultFavoritesRepository(
        private val analytics: Analytics,
        private val torvilioFavDBManager: TorvilioFavDBManager,
        private val torvilioFavoriteManager: TorvilioFavoriteManager,
        private val ioContext: CoroutineContext = Dispatchers.IO,
        private val uiContext: CoroutineContext = Dispatchers.Main
) : FavoriteObservable<Any>(), FavoritesRepository {


    /**
     * Local cache of favorites. It is seeded in init and replaced wholesale by updateData; toggle
     * decisions and observer payloads read it.
     */
    private val favoriteAdverts: MutableList<Advertisement> = ArrayList()
    /**
     * Stops a second syncData from launching while one is running. It is set on the caller's
     * thread and cleared at the end of the sync coroutine.
     */
    private var isSyncActive: Boolean = false

    init {
        favoriteAdverts.addAll(TorvilioFavoriteManager.getInstance().favoriteAdverts)
    }

    override fun updateAdvertFavState(advertisement: Advertisement) {
        // A stored copy with the same id and storageId wins over the passed object's flag. For
        // example, an advert passed with isFavorite false whose stored copy is true is removed,
        // not added.
        if (!checkFavoriteStatus(advertisement)) {
            addAdvertToFavorites(advertisement)
        } else {
            removeAdvertFromFavorites(advertisement)
        }
        // Read after add or remove has called setIsFavorite, so the analytics action follows the
        // newly requested state.
        val favoriteType = if (advertisement.isFavorite) "Добавить" else "Удалить"
        analytics.sendEvent(Measure.Event.Favorite
                .setAction(favoriteType)
                .setLabel("Объявление")
        )
    }

    override fun clearData() {
        GlobalScope.launch(ioContext) {
            // The saved last-update time is overwritten with a fixed value before the favorites
            // table is wiped.
            AppSettings.saveLastUpdateFavoriteTime("1900-00-00 00:00:00")
            torvilioFavDBManager.removeAllFavoriteAdvertsFromDB()
            updateData()
            notifyObservers(UPDATE_TYPE, null)
        }
    }

    override fun syncData() {
        // Returns silently while a sync is in flight, so overlapping calls produce one sync.
        if (isSyncActive) return
        isSyncActive = true
        GlobalScope.launch(ioContext) {
            torvilioFavoriteManager.setSync(true)
            torvilioFavoriteManager.synchronizeAdverts()
            updateData()
            notifyObservers(UPDATE_TYPE, null)
            isSyncActive = false
        }
    }

    /**
     * Objects implementing none of the three observer interfaces are ignored rather than stored.
     */
    override fun registerObserver(observer: Any) {
        if (observer !is FavoriteCountObserver &&
                observer !is FavoriteDataObserver &&
                observer !is FavoriteStateObserver
        ) return
        super.registerObserver(observer)
        // A new subscriber gets onSubscribed and then, depending on its type, the current count or
        // list straight away, without waiting for the next change.
        notifyObserver(observer, SUBSCRIBE_TYPE)
    }

    override fun unregisterObserver(observer: Any) {
        super.unregisterObserver(observer)
    }

    override fun requestData() {
        notifyObservers(UPDATE_TYPE, null)
    }

    private fun checkFavoriteStatus(advert: Advertisement): Boolean {
        val storedAdvert = favoriteAdverts.find {
            it.id == advert.id && it.storageId == advert.storageId
        }
        return storedAdvert?.isFavorite ?: advert.isFavorite
    }

    private fun addAdvertToFavorites(advertisement: Advertisement) {
        advertisement.setIsFavorite(true)
        advertisement.isUnsend = true
        advertisement.favoriteAddedDate = System.currentTimeMillis()

        GlobalScope.launch(ioContext) {
            val isSaved = torvilioFavoriteManager.saveAdvertDB(advertisement)
            torvilioFavoriteManager.sendAdvertToServerAndSync(advertisement)
            updateData()
            // Notification is skipped only when there is no current user and the local save
            // returned false. An authorized user is notified even if saving failed.
            if (!isUserAuthorized() && !isSaved) return@launch
            notifyObservers(ADD_TYPE, advertisement)
        }
    }

    private fun removeAdvertFromFavorites(advertisement: Advertisement) {
        advertisement.setIsFavorite(false)
        advertisement.isUnsend = true
        val id = advertisement.id

        GlobalScope.launch(ioContext) {
            val isSaved = torvilioFavDBManager.updateAdvertStatus(false, id)
            torvilioFavoriteManager.removeAdvertAndSync(id)
            updateData()
            if (!isUserAuthorized() && !isSaved) return@launch
            notifyObservers(REMOVE_TYPE, advertisement)
        }
    }

    private fun updateData() {
        // The snapshot is copied on the calling IO thread, so the UI coroutine replaces the cache
        // from a stable list.
        val adverts = ArrayList(TorvilioFavoriteManager.getInstance().favoriteAdverts)
        GlobalScope.launch(uiContext) {
            favoriteAdverts.clear()
            favoriteAdverts.addAll(adverts)
        }
    }

    private fun notifyObserver(observer: Any, type: Int) {
        when (type) {
            SUBSCRIBE_TYPE -> {
                (observer as BaseFavoriteObserver).onSubscribed()
                when (observer) {
                    is FavoriteCountObserver -> observer.onFavoritesUpdated(favoriteAdverts.size)
                    is FavoriteDataObserver -> observer.onFavoritesUpdated(favoriteAdverts)
                }
            }
        }
    }

    private fun notifyObservers(type: Int, advert: Advertisement?) {
        // Every broadcast is delivered on uiContext. Here the replacement started by updateData is
        // launched on uiContext before the notification.
        GlobalScope.launch(uiContext) {
            notifyAllObservers(type, advert)
        }
    }

    /**
     * There is no SUBSCRIBE_TYPE branch; subscribe notices go only through notifyObserver, and any
     * other code just logs.
     */
    private fun notifyAllObservers(type: Int, advert: Advertisement?) = when (type) {
        UPDATE_TYPE -> notifyFetchFav()
        ADD_TYPE -> notifyAddedToFav(advert)
        REMOVE_TYPE -> notifyRemovedFromFav(advert)
        else -> Logger.d(TAG, "Unknown type")
    }

    private fun notifyFetchFav() {
        mObservers.forEach {
            when (it) {
                is FavoriteCountObserver -> it.onFavoritesUpdated(favoriteAdverts.size)
                is FavoriteDataObserver -> it.onFavoritesUpdated(favoriteAdverts)
            }
        }
    }

    private fun notifyRemovedFromFav(removedAdvert: Advertisement?) {
        mObservers.forEach {
            // A null advert makes every observer get skipped.
            removedAdvert ?: return@forEach
            when (it) {
                is FavoriteCountObserver -> it.onFavoritesUpdated(favoriteAdverts.size)
                is FavoriteDataObserver -> it.onAdvertRemovedFromFav(removedAdvert)
                is FavoriteStateObserver -> it.onAdvertRemovedFromFav(
                        removedAdvert.id,
                        removedAdvert.isFavorite
                )
            }
        }
    }

    private fun notifyAddedToFav(addedAdvert: Advertisement?) {
        mObservers.forEach {
            addedAdvert ?: return@forEach
            when (it) {
                is FavoriteCountObserver -> it.onFavoritesUpdated(favoriteAdverts.size)
                is FavoriteDataObserver -> it.onAdvertAddedToFav(addedAdvert)
                is FavoriteStateObserver -> it.onAdvertAddedToFav(
                        addedAdvert.id,
                        addedAdvert.isFavorite
                )
            }
        }
    }

    private fun isUserAuthorized(): Boolean = User.getCurrentUser() != null

}

/**
 * Top-level log tag used by notifyAllObservers for unrecognised notification types.
 */
internal val TAG: String = DefaultFavoritesRepository::class.java.simpleName

/**
 * Private codes for the kinds of notification. They only need to be distinct from one another.
 */
private const val ADD_TYPE = 3
private const val REMOVE_TYPE = 4
private const val UPDATE_TYPE = 2
private const val SUBSCRIBE_TYPE = 1
