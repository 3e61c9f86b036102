/*
 * Builds the Intents that open MainActivity, plus a ScreenData for the main screen. Each variant
 * differs in extras and flags. BOTTOM_TAB_KEY and SCREEN_VIEW_DATA_KEY are public so the receiving
 * side can read the same keys.
 */
package uz.torvilio.main

import android.content.Context
import android.content.Intent

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

import uz.torvilio.main.presentation.ScreenDataViewData
import uz.torvilio.navigation.navigation.BottomTabScreen

const val BOTTOM_TAB_KEY = "bottom_tab"
const val SCREEN_VIEW_DATA_KEY = "screen_view_data"
private const val SEARCH_QUERY = "search-query"
private const val SCREEN_NAME_KEY = "main"

class MainRouter(private val context: Context) {

    /**
     * Uses the application context. With shouldReload, FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * MainActivity to the top instead of stacking a new one.
     */
    fun createIntent(shouldReload: Boolean = false): Intent {
        return Intent(context.applicationContext, MainActivity::class.java).apply {
            if (shouldReload) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    fun createScreenData() = ScreenData(ScreenType.Activity(), SCREEN_NAME_KEY)

    /**
     * Uses the given context, not the router's stored one.
     */
    fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

    fun createIntent(
        context: Context,
        searchQueryBuilder: SearchQueryBuilder,
        catId: Int
    ): Intent = createIntent(context).apply {
        // The query builder goes under the private SEARCH_QUERY key.
        putExtra(SEARCH_QUERY, searchQueryBuilder)
    }

    fun createIntent(bottomTabScreen: BottomTabScreen): Intent =
        Intent(context, MainActivity::class.java).apply {
            putExtra(BOTTOM_TAB_KEY, bottomTabScreen)
            // Assigning flags replaces any earlier ones. CLEAR_TASK with NEW_TASK starts
            // MainActivity as the root of a fresh task.
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

    fun createIntent(screenViewData: ScreenDataViewData) =
        Intent(context, MainActivity::class.java).apply {
            putExtra(SCREEN_VIEW_DATA_KEY, screenViewData)
        }

}
