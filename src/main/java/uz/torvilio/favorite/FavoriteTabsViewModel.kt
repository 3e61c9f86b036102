/*
 * Backs the favorites tab container by passing currency changes to the view and reporting the
 * shown tab to analytics. As a CurrencyChangeListener, it sets a LiveData to true on every change,
 * and onCurrencyChangeByFavorite starts such a change through the shared notifier. Position 0 maps
 * to the adverts screen name and any other position to searches. Only position 1 gets a source
 * screen.
 */
package uz.torvilio.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.torvilio.currency.CurrencyChangeListener
import uz.torvilio.currency.CurrencyChangeNotifier
import uz.torvilio.favorite.analytics.FavoriteAnalyticsFacade

private const val FAVORITE_ADVERTS_SCREEN = "adverts"

private const val FAVORITE_SEARCHES_SCREEN = "searches"

private const val FAVORITE_SOURCE_SCREEN = "favorites"

class FavoriteTabsViewModel(
  private val source: String? = null,
  private val currencyChangeNotifier: CurrencyChangeNotifier,
  private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade
) : ViewModel(), CurrencyChangeListener {

  private val currencyChangeLiveData = TorvilioMutableLiveData<Boolean>()

  /**
   * Registration happens here and again in onViewCreated, and is undone in onViewDestroy, so the
   * view must call those methods.
   */
  init {
    currencyChangeNotifier.addListener(this)
  }

  fun getCurrencyChangeLiveData(): LiveData<Boolean> = currencyChangeLiveData

  fun onViewCreated() {
    currencyChangeNotifier.addListener(this)
  }

  fun onViewDestroy() {
    currencyChangeNotifier.removeListener(this)
  }

  fun onCurrencyChangeByFavorite() {
    currencyChangeNotifier.onCurrencyChanged()
  }

  fun onFavoritesShowed(position: Int) {
    favoriteAnalyticsFacade.sendOnFavoritesScreenShowed(
      getScreenNameByPosition(position),
      getSourceScreen(position)
    )
  }

  override fun onCurrencyChange() {
    // The value is always true, so observers read each emission as a signal rather than a state.
    currencyChangeLiveData.value = true
  }

  private fun getSourceScreen(position: Int): String? {
    return if (position == 1) {
      // For example, position 1 with a null source reports searches from "favorites", while
      // position 0 reports adverts with a null source.
      source ?: FAVORITE_SOURCE_SCREEN
    } else null
  }

  private fun getScreenNameByPosition(position: Int): String {
    return if (position == 0) {
      FAVORITE_ADVERTS_SCREEN
    } else {
      FAVORITE_SEARCHES_SCREEN
    }
  }
}
