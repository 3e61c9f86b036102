/*
 * Drives the favorites badge and the favorites stub buttons. Adding an advert stores the badge
 * flag, waits ADD_FAVORITE_ANIMATION_DURATION and then shows the badge unless the favorites tab
 * was opened in the meantime. Opening that tab hides the badge and clears the flag. On activity
 * creation and on any other tab, the stored favorites and favorite-search flags are read, and
 * either one being set shows the badge.
 */
package uz.avtoelon.favorite.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.data.FavoriteBadgeStatusDataSource
import uz.avtoelon.favorite.data.FavoriteSearchBadgeStatusDataSource
import uz.avtoelon.favorite.domain.FavoriteAnimationAnalytics
import uz.avtoelon.favorite.presentation.model.FavoriteBadgeStatus
import uz.avtoelon.favorite.presentation.model.FavoriteStubNavigation
import uz.avtoelon.main.presentation.FavoritesBadgeController
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Favorites

// Delay before the badge is shown after an advert is added to favorites
private const val ADD_FAVORITE_ANIMATION_DURATION = 1025L

/**
 * Every preference read and write below runs in ioContext, which defaults to Dispatchers.IO.
 */
internal class FavoriteAdvertsFromAdvertListViewModel(
    private val favoriteBadgeStatusDataSource: FavoriteBadgeStatusDataSource,
    private val favoriteSearchBadgeStatusDataSource: FavoriteSearchBadgeStatusDataSource,
    private val favoriteAnimationAnalytics: FavoriteAnimationAnalytics,
    private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(),
    FavoritesBadgeController,
    FavoriteAnimationAnalytics {

    /**
     * Updated with postValue because it is written from ioContext coroutines.
     */
    private val favoriteBadgeStatusLiveData: MutableLiveData<FavoriteBadgeStatus> = TorvilioMutableLiveData<FavoriteBadgeStatus>()

    private val favoriteStubButtonClickedLiveData: MutableLiveData<FavoriteStubNavigation> = TorvilioMutableLiveData<FavoriteStubNavigation>()

    /**
     * Set on the caller's thread and read by the delayed reveal to cancel it.
     */
    private var hasBeenSwitchedToFavoriteTab: Boolean = false

    fun getFavoriteBadgeStatusLiveData(): LiveData<FavoriteBadgeStatus> =
        favoriteBadgeStatusLiveData

    fun getFavoriteStubButtonClickedLiveData(): LiveData<FavoriteStubNavigation> =
        favoriteStubButtonClickedLiveData

    /**
     * Starts the badge flow only when isAddedToFavorite is false; a true value does nothing here.
     */
    fun onAdvertFavoriteClick(isAddedToFavorite: Boolean) {
        if (!isAddedToFavorite) {
            onAddedToFavorite()
        }
    }

    override fun onActivityCreate() {
        onNeedToCheckSavedFavoriteBadgeStatus()
    }

    override fun onAddedToFavorite() {
        // Reset first, so only a tab switch after this call can cancel the reveal.
        hasBeenSwitchedToFavoriteTab = false
        viewModelScope.launch(ioContext) {
            // Stored before the delay, so the flag survives a skipped reveal or a cancelled scope,
            // and a later check shows it.
            favoriteBadgeStatusDataSource.saveShouldShowFavoriteBadge(shouldShowBadge = true)
            // Example: add at 0 ms and open favorites at 500 ms; at 1025 ms the switch is seen and
            // nothing is posted.
            delay(ADD_FAVORITE_ANIMATION_DURATION)
            if (!hasBeenSwitchedToFavoriteTab) {
                // For showing red dot even if you are on Favorite tab right after saving ad to favorite
                favoriteBadgeStatusLiveData.postValue(FavoriteBadgeStatus.Show)
            }
        }
    }

    override fun onFavoritesTabSelected() {
        // Set before launching, so a reveal that is still waiting sees it when its delay ends.
        hasBeenSwitchedToFavoriteTab = true
        viewModelScope.launch(ioContext) {
            favoriteBadgeStatusLiveData.postValue(FavoriteBadgeStatus.Hide)
            // Only the favorites flag is cleared; a set favorite-search flag still brings the
            // badge back on the next check.
            favoriteBadgeStatusDataSource.saveShouldShowFavoriteBadge(shouldShowBadge = false)
        }
    }

    fun onFavoritesStubButtonClicked(favoriteStubNavigation: FavoriteStubNavigation) {
        favoriteStubButtonClickedLiveData.value = favoriteStubNavigation
        sendFavoriteStubButtonPressedAnalytics(favoriteStubNavigation)
    }

    fun onNeedToCheckSavedFavoriteBadgeStatus() {
        viewModelScope.launch(ioContext) {
            val savedFavoriteBadgeStatus = favoriteBadgeStatusDataSource.getSavedFavoriteBadgeStatus()
            val savedFavoriteSearchBadgeStatus = favoriteSearchBadgeStatusDataSource.getSavedFavoriteSearchBadgeStatus()
            // Never posts Hide: with both flags false, a visible badge stays as it is.
            if (savedFavoriteBadgeStatus || savedFavoriteSearchBadgeStatus) {
                favoriteBadgeStatusLiveData.postValue(FavoriteBadgeStatus.Show)
            }
        }
    }

    fun onSelectedTabChanged(tabScreen: BottomTabScreen) {
        // Leaving favorites re-checks the stored flags, e.g. a set search flag shows the badge
        // again.
        when (tabScreen) {
            is Favorites -> onFavoritesTabSelected()
            else -> onNeedToCheckSavedFavoriteBadgeStatus()
        }
    }

    private fun sendFavoriteStubButtonPressedAnalytics(favoriteStubNavigation: FavoriteStubNavigation) {
        // Only Main maps to the main-page event; every other value counts as a search filter
        // button press.
        when (favoriteStubNavigation) {
            FavoriteStubNavigation.Main -> favoriteAnalyticsFacade.sendGoToMainPageButtonPressed()
            else -> favoriteAnalyticsFacade.sendGoToSearchFilterButtonPressed()
        }
    }

    /**
     * These overrides pass calls unchanged to the injected reporter, so the view model itself
     * serves as a FavoriteAnimationAnalytics.
     */
    override fun sendAddToFavoriteAnimationCrashedDueTo(reason: String) {
        favoriteAnimationAnalytics.sendAddToFavoriteAnimationCrashedDueTo(reason)
    }

    override fun sendAddToFavoriteAnimationNotShownDueToLowMemoryEvent() {
        favoriteAnimationAnalytics.sendAddToFavoriteAnimationNotShownDueToLowMemoryEvent()
    }

    override fun sendAddToFavoriteAnimationShownEvent() {
        favoriteAnimationAnalytics.sendAddToFavoriteAnimationShownEvent()
    }

}

/**
 * Same 1025 ms value as ADD_FAVORITE_ANIMATION_DURATION.
 */
private const val BADGE_REVEAL_DELAY_IN_MILLIS = 1025L
