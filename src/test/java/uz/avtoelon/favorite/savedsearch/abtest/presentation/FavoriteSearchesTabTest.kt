package uz.avtoelon.favorite.savedsearch.abtest.presentation

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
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
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn

/**
 * Job 30: the Favourites tab's page of saved searches lists the searches that the stand-in keeps for this installation,
 * and a search's heart removes it.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteSearchesTabTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun aSavedSearchIsListedOnTheFavouritesTabAndItsHeartRemovesIt() {
        val context = startOnServer()
        val search = FavoriteSearchQueryBuilder(listOf(2), mutableMapOf("data" to mutableMapOf<String, Any>("auto.car.mm" to "chevrolet")))
        val searches = GlobalContext.get().get<FavoriteSearchesRepository>()
        assertTrue(searches.addSearchToFavorite(search) is Response.Success)
        val main = openMainScreen(context)

        main.findViewById<View>(R.id.bottom_navigation_menu_favorite).tapDrawn()
        idleUntil { main.findViewById<ViewPager2>(R.id.fragment_favorite_tabs_viewpager) != null }
        main.findViewById<ViewPager2>(R.id.fragment_favorite_tabs_viewpager).currentItem = FavoriteTabType.SEARCHES_TAB.tabId
        // The stand-in describes a saved search by its count of adverts.
        idleUntil { main.window.decorView.shownTexts().any { it.startsWith("Объявлений:") } }

        val shown = main.window.decorView.shownTexts()
        assertTrue(shown.toString(), shown.any { it.startsWith("Объявлений:") })

        // Its heart, filled while the search is saved, removes it.
        val hearts = { main.window.decorView.all().filter { it.id == R.id.layout_item_favorite_search_heart_icon_ab_test && it.isShown } }
        idleUntil { hearts().single().width > 0 }
        assertTrue(hearts().single().isSelected)
        hearts().single().tap()
        val saved = { (searches.getFavoriteSearches() as Response.Success).result.queries }
        idleUntil { hearts().map { it.isSelected } == listOf(false) && saved().isEmpty() }
        assertEquals(listOf(listOf(false), emptyList<Any>()), listOf(hearts().map { it.isSelected }, saved()))
    }
}
