package uz.avtoelon.favorite.savedsearch.abtest.presentation

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchesRepository
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp

/** Job 30: the Favourites tab's page of saved searches lists the searches that the stand-in keeps for this installation. */
@RunWith(RobolectricTestRunner::class)
class FavoriteSearchesTabTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun aSavedSearchIsListedOnTheFavouritesTab() {
        val context = startOnServer()
        val search = FavoriteSearchQueryBuilder(listOf(2), mutableMapOf("data" to mutableMapOf<String, Any>("auto.car.mm" to "chevrolet")))
        assertTrue(GlobalContext.get().get<FavoriteSearchesRepository>().addSearchToFavorite(search) is Response.Success)
        val main = openMainScreen(context)

        main.findViewById<View>(R.id.bottom_navigation_menu_favorite).performClick()
        idleUntil { main.findViewById<ViewPager2>(R.id.fragment_favorite_tabs_viewpager) != null }
        main.findViewById<ViewPager2>(R.id.fragment_favorite_tabs_viewpager).currentItem = FavoriteTabType.SEARCHES_TAB.tabId
        // The stand-in describes a saved search by its count of adverts.
        idleUntil { main.window.decorView.shownTexts().any { it.startsWith("Объявлений:") } }

        val shown = main.window.decorView.shownTexts()
        assertTrue(shown.toString(), shown.any { it.startsWith("Объявлений:") })
    }
}
