/*
 * Keeps a newest-first stack of visited analytics screens and derives event screen names from it.
 * add pushes screens to the front, skipping the empty placeholder and repeats of the current
 * screen. A start-point screen clears the stack before it is pushed. Lookups past the end yield
 * EmptyAnalyticsScreen instead of throwing, so the getters work on an empty path. For an
 * advert-details screen, the reported name comes from the screen below it, so the names depend on
 * the order of add calls.
 */
package uz.torvilio.analytics.domain

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder

private const val CURRENT_SCREEN_POSITION = 0
private const val SECOND_SCREEN_POSITION = 1
private const val THIRD_PREVIOUS_SCREEN_POSITION = 2

class TorvilioAnalyticsScreenRecorder : ScreenRecorder<AnalyticsScreen> {

  // Most recent screen is kept at the front of the list
  private val path: MutableList<AnalyticsScreen> = ArrayList()

  override fun add(screen: AnalyticsScreen) {
    when {
      screen === EmptyAnalyticsScreen -> return
      // Only the top is compared, so recording A, B, A keeps A twice with B between them.
      isCurrentScreen(screen) -> return
      isStartPoint(screen) -> {
        path.clear()
        path.add(CURRENT_SCREEN_POSITION, screen)
      }
      else -> path.add(CURRENT_SCREEN_POSITION, screen)
    }
  }

  override fun remove(screen: AnalyticsScreen): Boolean = path.remove(screen)

  override fun getCurrentScreen(): AnalyticsScreen = getScreenAt(CURRENT_SCREEN_POSITION)

  override fun getPreviousScreen(): AnalyticsScreen = getScreenAt(SECOND_SCREEN_POSITION)

  override fun getCurrentScreenName(): String {
    val current = getCurrentScreen()
    val name = current.name
    val previous = getPreviousScreen()
    return when {
      // Example: the path [details, search] reports "search_advert" rather than the details
      // screen's own name.
      current is AdvertDetailsAnalyticsScreen -> getAdvertScreenNameByPreviousScreen(previous)
      else -> name
    }
  }

  override fun getPreviousScreenName(): String {
    val screenAtThirdPosition = getScreenAt(THIRD_PREVIOUS_SCREEN_POSITION)
    val previous = getPreviousScreen()
    val name = previous.name
    return when {
      // With fewer than three screens there is no third entry, so the previous screen's own name
      // is used even when it is an advert-details screen.
      screenAtThirdPosition is EmptyAnalyticsScreen -> name
      previous is AdvertDetailsAnalyticsScreen -> getAdvertScreenNameByPreviousScreen(
        screenAtThirdPosition
      )
      else -> name
    }
  }

  override fun getScreenAt(position: Int): AnalyticsScreen =
    path.getOrNull(position) ?: EmptyAnalyticsScreen

  override fun clearRecords() {
    path.clear()
  }

  // Start-point screens reset the recorded path
  private fun isStartPoint(screen: AnalyticsScreen): Boolean = screen is SearchAnalyticsScreen ||
      screen is HotAdvertsAnalyticsScreen ||
      screen is CabinetAdvertDetailsPaymentEventScreen ||
      screen is FavoriteSearchAdvertDetailsPaymentEventScreen ||
      screen is MessageAdvertDetailsPaymentEventScreen

  private fun isCurrentScreen(screen: AnalyticsScreen): Boolean = getCurrentScreen() == screen

  /**
   * Start-point screens map to prefixed names; any other screen, including EmptyAnalyticsScreen,
   * gives "advert".
   */
  private fun getAdvertScreenNameByPreviousScreen(previousScreen: AnalyticsScreen): String =
    when (previousScreen) {
      is SearchAnalyticsScreen -> "search_advert"
      is HotAdvertsAnalyticsScreen -> "hot_advert"
      is CabinetAdvertDetailsPaymentEventScreen -> "cabinet_advert"
      is FavoriteSearchAdvertDetailsPaymentEventScreen -> "favorite_advert"
      is MessageAdvertDetailsPaymentEventScreen -> "message_advert"
      else -> "advert"
    }

}
