/*
 * Builds the ScreenData for the main screen and the Intents that open MainActivity, each variant
 * with its own extra or task flags. Overloads that take a Context use it as given, while the
 * others use the constructor's Context, and the shouldReload variant uses its application context.
 */
package uz.avtoelon.main

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.main.presentation.ScreenDataViewData
import uz.avtoelon.navigation.navigation.BottomTabScreen

class MainRouter(
    private val context: Context,
) {

    fun createScreenData(): ScreenData {

        return ScreenData(type = ScreenType.Activity(), key = SCREEN_NAME_KEY)
    }

    fun createIntent(context: Context): Intent {
        return Intent(context, MainActivity::class.java)
    }

    @JvmOverloads
    fun createIntent(shouldReload: Boolean = false): Intent {
        return Intent(context.applicationContext, MainActivity::class.java).apply {
            // CLEAR_TOP finishes activities above an existing MainActivity, and in the standard
            // launch mode that instance is recreated too.
            if (shouldReload) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    fun createIntent(
        context: Context,
        searchQueryBuilder: SearchQueryBuilder,
        catId: Int,
    ): Intent {
        return createIntent(context).apply {
            // The cast fails at run time unless the builder implements Parcelable.
            putExtra(SEARCH_QUERY, searchQueryBuilder as Parcelable)
        }
    }

    fun createIntent(bottomTabScreen: BottomTabScreen): Intent {
        return Intent(context, MainActivity::class.java).apply {
            putExtra(BOTTOM_TAB_KEY, bottomTabScreen)
            // NEW_TASK with CLEAR_TASK empties the existing task, so MainActivity starts fresh and
            // reads its tab from BOTTOM_TAB_KEY.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    fun createTopIntent(bottomTabScreen: BottomTabScreen): Intent {
        return Intent(context, MainActivity::class.java).apply {
            putExtra(BOTTOM_TAB_KEY, bottomTabScreen)
            // Unlike createIntent(BottomTabScreen), this keeps the task and only finishes
            // activities above MainActivity.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    fun createIntent(screenViewData: ScreenDataViewData): Intent =
        Intent(context, MainActivity::class.java).apply {
            putExtra(SCREEN_VIEW_DATA_KEY, screenViewData)
        }
}
