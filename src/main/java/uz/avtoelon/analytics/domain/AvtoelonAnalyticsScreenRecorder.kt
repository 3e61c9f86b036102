/*
 * Keeps a navigation path of analytics screens, newest first, and derives the current and previous
 * screen names from it. add puts a screen at the front, but skips the empty screen and a repeat of
 * the current one. A start-point list screen clears the path before it is added. An advert details
 * screen is named after the screen beneath it, so the same details screen reports as search_advert
 * or hot_advert depending on where it was opened.
 */
package uz.avtoelon.analytics.domain

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder

private const val CURRENT_SCREEN_POSITION = 0
private const val SECOND_SCREEN_POSITION = 1
private const val THIRD_PREVIOUS_SCREEN_POSITION = 2

class AvtoelonAnalyticsScreenRecorder : ScreenRecorder<AnalyticsScreen> {
    /**
     * Index 0 is the current screen; any position past the end reads as EmptyAnalyticsScreen.
     */
    private val path: MutableList<AnalyticsScreen> = ArrayList()

    override fun add(screen: AnalyticsScreen) {
        if (screen === EmptyAnalyticsScreen) {
            return
        }
        // Equality with index 0 stops reopening the same screen from adding a duplicate entry.
        if (isCurrentScreen(screen)) {
            return
        }
        // Clearing at a start point leaves only the current flow, so later lookups never see older
        // history.
        if (isStartPoint(screen)) {
            path.clear()
        }
        path.add(0, screen)
    }

    override fun remove(screen: AnalyticsScreen): Boolean {
        return path.remove(screen)
    }

    override fun getCurrentScreen(): AnalyticsScreen {
        return getScreenAt(CURRENT_SCREEN_POSITION)
    }

    override fun getPreviousScreen(): AnalyticsScreen {
        return getScreenAt(SECOND_SCREEN_POSITION)
    }

    override fun getCurrentScreenName(): String {
        val currentScreen = getCurrentScreen()
        val currentScreenName = currentScreen.name
        val previousScreen = getPreviousScreen()

        // Example: path [details, search] gives search_advert; [details] alone gives advert,
        // because the previous slot is empty.
        return if (currentScreen is AdvertDetailsAnalyticsScreen) {
            getAdvertScreenNameByPreviousScreen(previousScreen)
        } else {
            currentScreenName
        }
    }

    override fun getPreviousScreenName(): String {
        val thirdPreviousScreen = getScreenAt(THIRD_PREVIOUS_SCREEN_POSITION)
        val preiovousScreenName = getPreviousScreen().name
        // With at most two screens recorded, nothing lies beneath the previous screen, so its
        // plain name is returned even for a details screen.
        if (thirdPreviousScreen is EmptyAnalyticsScreen) {
            return preiovousScreenName
        }

        val previousScreenName: String =
            if (getPreviousScreen() is AdvertDetailsAnalyticsScreen) {
                getAdvertScreenNameByPreviousScreen(thirdPreviousScreen)
            } else {
                preiovousScreenName
            }

        return previousScreenName
    }

    override fun getScreenAt(position: Int): AnalyticsScreen {
        return path.getOrNull(position) ?: EmptyAnalyticsScreen
    }

    override fun clearRecords() {
        path.clear()
    }

    private fun isStartPoint(screen: AnalyticsScreen): Boolean {
        return screen is SearchAnalyticsScreen ||
                screen is HotAdvertsAnalyticsScreen ||
                screen is CabinetAdvertDetailsPaymentEventScreen ||
                screen is FavoriteSearchAdvertDetailsPaymentEventScreen ||
                screen is MessageAdvertDetailsPaymentEventScreen
    }

    private fun isCurrentScreen(screen: AnalyticsScreen): Boolean {
        return getCurrentScreen() == screen
    }

    /**
     * Any other screen, including EmptyAnalyticsScreen, falls back to advert.
     */
    private fun getAdvertScreenNameByPreviousScreen(previousScreen: AnalyticsScreen): String =
        when {
            previousScreen is SearchAnalyticsScreen -> SEARCH_ADVERT_SCREEN_NAME
            previousScreen is HotAdvertsAnalyticsScreen -> HOT_ADVERT_SCREEN_NAME
            previousScreen is CabinetAdvertDetailsPaymentEventScreen -> CABINET_ADVERT_DETAILS
            previousScreen is FavoriteSearchAdvertDetailsPaymentEventScreen -> FAVORITE_ADVERT_SCREEN_NAME
            previousScreen is MessageAdvertDetailsPaymentEventScreen -> MESSAGE_ADVERT_DETAILS
            else -> ADVERT_SCREEN_NAME
        }
}
