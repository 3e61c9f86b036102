/*
 * Keeps a screen's list of favourite adverts, their count and one-shot favourite-status events in
 * LiveData, and toggles an advert's favourite status through the repository. A toggle runs on the
 * IO context and, only after a successful response, switches to the UI context to update the
 * advert and notify favoriteStateObserver, which also sends a personalization event for additions.
 * favoriteDataObserver maintains the list: additions and removals change the current list in
 * place, then every change goes through processData. processData sorts a copy and republishes it,
 * cancelling any earlier sort still running.
 */
package uz.avtoelon.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.AdvertDetailsFavoriteEvent
import uz.avtoelon.advert.details.FavoriteStatusChanged
import uz.avtoelon.database.TorvilioFavDBManager
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteCountObserver
import uz.avtoelon.favorite.domain.FavoriteDataObserver
import uz.avtoelon.favorite.domain.FavoriteStateObserver
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.model.LiveEvent
import uz.avtoelon.personalization.events.data.model.PersonalizationEvent
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository
import uz.avtoelon.personalization.events.domain.model.PersonalizationEventType
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.util.CoroutineViewModel

class FavouriteAdvertsViewModel(
    private val advertDetailsSource: AdvertDetailsSource,
    private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val favoritesRepository: FavoritesRepository,
    private val personalizationEventRepository: PersonalizationEventRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val torvilioFavDBManager: TorvilioFavDBManager,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Stays null until something is published. The data observer changes this list in place before
     * processData republishes a sorted copy.
     */
    private val favouriteAdvertsLiveData = MutableLiveData<MutableList<Advertisement>>()
    private val _favoriteAdvertisementsSize = MutableLiveData<Int>()
    private val advertDetailsFavoriteEvent = MutableLiveData<LiveEvent<AdvertDetailsFavoriteEvent>>()
    private val _advertFavoriteLiveData = MutableLiveData<Boolean>()

    private val favoriteStateObserver = object : FavoriteStateObserver {
        override fun onAdvertAddedToFav(advertId: Long, status: Boolean) {
            // Setting value needs the main thread. updateAdvertFavState calls this from inside
            // withContext(uiContext).
            advertDetailsFavoriteEvent.value = LiveEvent(FavoriteStatusChanged(status))
            // Only additions send a personalization event; removals just emit the status change.
            sendPersonalizationAddToFavoriteEvent(advertId)
        }

        override fun onAdvertRemovedFromFav(advertId: Long, status: Boolean) {
            advertDetailsFavoriteEvent.value = LiveEvent(FavoriteStatusChanged(status))
        }

        override fun onSubscribed() {
        }
    }

    private val favoriteCountObserver = object : FavoriteCountObserver {
        override fun onFavoritesUpdated(favoriteAdvertisementCount: Int) {
            _favoriteAdvertisementsSize.value = favoriteAdvertisementCount
        }

        override fun onSubscribed() {
        }
    }

    private val favoriteDataObserver = object : FavoriteDataObserver {
        override fun onFavoritesUpdated(advertisementList: List<Advertisement>) {
            processData(advertisementList.toMutableList())
        }

        override fun onAdvertAddedToFav(advertisement: Advertisement) {
            changeAdvertStatus(advertisement)
            // If no list has been published yet, changeAdvertStatus does nothing and processData
            // publishes null again.
            processData(favouriteAdvertsLiveData.value)
        }

        override fun onAdvertRemovedFromFav(advertisement: Advertisement) {
            // Removal matches by Advertisement equality, while changeAdvertStatus matches by id.
            favouriteAdvertsLiveData.value?.remove(advertisement)
            processData(favouriteAdvertsLiveData.value)
        }

        override fun onSubscribed() {
        }
    }

    fun getFavoriteAdvertisementsSize(): LiveData<Int> = _favoriteAdvertisementsSize

    fun getAdvertisementLiveData(): LiveData<out List<Advertisement>> = favouriteAdvertsLiveData

    val favouriteAdverts: LiveData<out List<Advertisement>>
        get() = favouriteAdvertsLiveData

    fun getAdvertisementDetailEvent(): LiveData<LiveEvent<AdvertDetailsFavoriteEvent>> {
        return advertDetailsFavoriteEvent
    }

    fun updateAdvertFavState(advert: Advertisement, source: String) {
        // Analytics fire before the request, so they are sent even when the request later fails.
        favoriteAnalyticsFacade.sendOnFavoriteStatusChanged(source, advert, source, searchId = null)
        // The repository saves or deletes on the server; the state observer then tells the screen.
        val isAdded = !advert.isFavorite
        launch(ioContext) {
            val response = if (isAdded) {
                favoritesRepository.saveFavoriteAdverts(listOf(advert.id))
            } else {
                favoritesRepository.deleteFavoriteAdverts(listOf(advert.id))
            }
            // On any response other than Success, the advert's flag stays as it was and no event
            // is emitted.
            if (response is Response.Success) withContext(uiContext) {
                advert.setIsFavorite(isAdded)
                if (isAdded) favoriteStateObserver.onAdvertAddedToFav(advert.id, true)
                else favoriteStateObserver.onAdvertRemovedFromFav(advert.id, false)
            }
        }
    }

    fun syncFavoritesData() {
        // The merge result is ignored, so nothing here reports its success or failure.
        launch(ioContext) { favoritesRepository.mergeFavoriteAdverts() }
    }

    fun getAdvertFavoriteLiveData(): LiveData<Boolean> = _advertFavoriteLiveData

    fun onSetUpFavorite(advertisement: Advertisement) {
        // The database lookup runs on the calling thread, and setting value needs the main thread,
        // so the lookup runs on the main thread.
        _advertFavoriteLiveData.value = torvilioFavDBManager.isAdvertFavorite(advertisement.id)
    }

    // Updates the matching advert in place, or appends it when it isn't in the list yet
    private fun changeAdvertStatus(advertisement: Advertisement) = favouriteAdvertsLiveData.value?.firstOrNull {
        it.id == advertisement.id
    }?.run {
        setIsFavorite(advertisement.isFavorite)
    } ?: favouriteAdvertsLiveData.value?.add(advertisement)

    private var processDataJob: Job? = null

    // Sorts newest-added first off the main thread, then publishes on the UI context
    private fun processData(value: MutableList<Advertisement>?) {
        // The copy lets the sort on the IO context work on fixed data while observers keep adding
        // to or removing from the live list.
        val snapshot = value?.toList()
        // Only the newest call may publish. A cancelled job suspended in withContext never reaches
        // the assignment, so stale orderings are dropped.
        processDataJob?.cancel()
        processDataJob = launch(uiContext) {
            favouriteAdvertsLiveData.value = withContext(ioContext) {
                // With added dates 5, 9 and 7, the result is ordered 9, 7, 5.
                snapshot?.sortedByDescending {
                    it.favoriteAddedDate
                }?.toMutableList()
            }
        }
    }

    private fun sendPersonalizationAddToFavoriteEvent(advertId: Long) {
        launch(ioContext) {
            // The event carries the advertDetailsSource given to the constructor, so every
            // addition from this view model reports the same source.
            personalizationEventRepository.sendEvent(PersonalizationEvent(PersonalizationEventType.AddToFavorite, advertId, advertDetailsSource))
        }
    }
}
