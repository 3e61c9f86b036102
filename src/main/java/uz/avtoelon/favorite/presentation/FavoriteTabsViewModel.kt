/*
 * Holds the state of a tabbed favorites screen: a currency-change flag and whether the
 * saved-searches badge is shown. When created, it starts listening for currency changes and loads
 * the stored badge flag on the I/O context. It reloads the flag whenever the fragment becomes
 * visible. When the searches tab is shown, it clears the flag both in storage and on screen. Each
 * tab show is also sent to analytics.
 */
package uz.avtoelon.favorite.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.data.FavoriteSearchBadgeStatusDataSource
import uz.avtoelon.favorite.presentation.model.FavoriteBadgeStatus
import uz.avtoelon.favorite.presentation.model.FavoriteTabType

private const val FAVORITE_ADVERTS_SCREEN: String = "adverts"

private const val FAVORITE_SEARCHES_SCREEN: String = "searches"

/**
 * Fallback source for the searches tab when no source was passed to the constructor.
 */
private const val FAVORITE_SOURCE_SCREEN = "favorites"

class FavoriteTabsViewModel(
    private val source: String? = null,
    private val currencyChangeNotifier: CurrencyChangeNotifier,
    private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val favoriteSearchBadgeStatusDataSource: FavoriteSearchBadgeStatusDataSource,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), CurrencyChangeListener {

    /**
     * Set to true on each currency change; nothing here ever sets it back to false.
     */
    private val currencyChangeMutableLiveData: TorvilioMutableLiveData<Boolean> = TorvilioMutableLiveData()
    val currencyChangeLiveData: LiveData<Boolean>
        get() = currencyChangeMutableLiveData

    private val favoriteSearchBadgeStatusMutableLiveData: TorvilioMutableLiveData<FavoriteBadgeStatus> =
        TorvilioMutableLiveData()
    val favoriteSearchBadgeStatusLiveData: LiveData<FavoriteBadgeStatus>
        get() = favoriteSearchBadgeStatusMutableLiveData

    /**
     * Serializes every badge read-and-post and write-and-post. A load that started before the
     * searches tab was shown therefore cannot post Show after the tab's Hide.
     */
    private val badgeStatusMutex = Mutex()

    /**
     * Registers this instance with the notifier. onViewDestroy must remove it, or the notifier
     * keeps holding this view model; onViewCreated adds it again for a new view.
     */
    init {
        currencyChangeNotifier.addListener(listener = this)
        loadFavoriteSearchBadgeStatus()
    }

    fun onViewCreated() {
        currencyChangeNotifier.addListener(listener = this)
    }

    fun onViewDestroy() {
        currencyChangeNotifier.removeListener(listener = this)
    }

    fun onCurrencyChangeByFavorite() {
        currencyChangeNotifier.onCurrencyChanged()
    }

    fun onFavoritesShowed(
        position: Int?
    ) {
        // A null position ends here, with no badge change and no analytics event.
        position ?: return
        // Opening the searches tab stores that the badge should no longer show and hides it at
        // once, both under the mutex.
        if (position == FavoriteTabType.SEARCHES_TAB.tabId) {
            viewModelScope.launch(context = ioContext) {
                badgeStatusMutex.withLock {
                    favoriteSearchBadgeStatusDataSource.saveShouldShowFavoriteSearchBadge(shouldShowBadge = false)
                    favoriteSearchBadgeStatusMutableLiveData.postValue(FavoriteBadgeStatus.Hide)
                }
            }
        }
        favoriteAnalyticsFacade.sendOnFavoritesScreenShowed(
            screenName = getScreenNameByPosition(position = position),
            source = getSourceScreen(position = position)
        )
    }

    fun onFragmentBecomeVisible() {
        loadFavoriteSearchBadgeStatus()
    }

    fun onHiddenChangedEarlyReturn(alwaysFinishActivitiesValue: Int) {
        favoriteAnalyticsFacade.sendOnHiddenChangedEarlyReturn(alwaysFinishActivitiesValue = alwaysFinishActivitiesValue)
    }

    override fun onCurrencyChange() {
        currencyChangeMutableLiveData.value = true
    }

    /**
     * Any position other than the adverts tab, even an unknown one, is reported as the searches
     * screen.
     */
    private fun getScreenNameByPosition(position: Int): String {
        return if (position == FavoriteTabType.ADVERTS_TAB.tabId) {
            FAVORITE_ADVERTS_SCREEN
        } else {
            FAVORITE_SEARCHES_SCREEN
        }
    }

    /**
     * Only the searches tab gets a source: the one given at construction, or else "favorites".
     * With a null source, the searches tab gives "favorites" and the adverts tab gives null.
     */
    private fun getSourceScreen(position: Int): String? {
        return if (position == FavoriteTabType.SEARCHES_TAB.tabId) {
            source ?: FAVORITE_SOURCE_SCREEN
        } else {
            null
        }
    }

    private fun loadFavoriteSearchBadgeStatus() {
        viewModelScope.launch(context = ioContext) {
            badgeStatusMutex.withLock {
                // This runs on ioContext, so the result is handed over with postValue rather than
                // set directly.
                val badgeStatus = if (favoriteSearchBadgeStatusDataSource.getSavedFavoriteSearchBadgeStatus()) {
                    FavoriteBadgeStatus.Show
                } else {
                    FavoriteBadgeStatus.Hide
                }
                favoriteSearchBadgeStatusMutableLiveData.postValue(badgeStatus)
            }
        }
    }
}
