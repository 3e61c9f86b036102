/*
 * Drives the app's main screen under Robolectric and checks the screens against the saved-search
 * repository, which is taken from Koin's global context. Both tests open the main screen on a
 * server, reach the Favourites pager's searches page by setting its current item, and then poll
 * with idleUntil until the views or the stored queries reach the expected state before asserting.
 * Lambdas such as top, button, saved, hearts and list look the state up again on each call, so
 * they see views and data that change after navigation.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchesRepository
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tapOnTop
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn
import uz.avtoelon.launcher.topScreen

/**
 * On a phone's screen: a search is saved from its result list, the Favourites tab's page of saved searches lists
 * the searches that the stand-in keeps for this installation, and a search's heart removes it.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteSearchesTabTest {

    /**
     * Runs after every test, so frames paused by one test do not stay paused in the next.
     */
    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    /**
     * The fixed 411 by 891 dp screen gives Save search and the bottom navigation a known layout to
     * compare.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSearchSavedFromAResultListIsListedOnTheFavouritesTabAndItsHeartRemovesIt() {
        val main = openMainScreen(startOnServer())
        val searches = GlobalContext.get().get<FavoriteSearchesRepository>()
        // A function reference, so each call reads whichever screen is on top at that moment.
        val top = main::topScreen
        main.tapOnTop("Легковые авто")
        main.tapOnTop("Легковые автомобили")
        // Opens the filter from the list's toolbar, then runs its search; each button is awaited
        // until seen, since it appears only after the previous screen loads.
        listOf(R.id.layout_advert_list_toolbar_search_button, R.id.fragment_search_btn_search).forEach { id ->
            idleUntil { top()?.findViewById<View>(id)?.seen() == true }
            top()!!.findViewById<View>(id).tap()
        }
        // The result list shows Save search above the navigation; a tap saves the search and hides the button.
        val button = { top()?.findViewById<TextView>(R.id.fragment_list_advert_save_search_button) }
        idleUntil { button()?.seen() == true }
        val save = button()!!
        // Index 1 of the window location is the y coordinate; for example, navigation top at 1700
        // px and Save at 1600 px with height 80 px passes, since 1680 <= 1700.
        val navigationTop = IntArray(2).also { main.findViewById<View>(R.id.activity_main_bottom_navigation_view).getLocationInWindow(it) }[1]
        val saveTop = IntArray(2).also { save.getLocationInWindow(it) }[1]
        assertEquals(listOf("Save search", true), listOf(save.text.toString(), saveTop + save.height <= navigationTop))
        save.tap()
        // The cast fails the test if the repository answers with anything other than Success.
        val saved = { (searches.getFavoriteSearches() as Response.Success).result.queries }
        idleUntil { saved().size == 1 && !save.isShown }
        assertEquals(listOf(1, false), listOf(saved().size, save.isShown))

        main.findViewById<View>(R.id.bottom_navigation_menu_favorite).tapDrawn()
        idleUntil { main.findViewById<ViewPager2>(R.id.fragment_favorite_tabs_viewpager) != null }
        // tabId is used directly as the pager's page index.
        main.findViewById<ViewPager2>(R.id.fragment_favorite_tabs_viewpager).currentItem = FavoriteTabType.SEARCHES_TAB.tabId
        // The stand-in describes a saved search by its count of adverts.
        idleUntil { main.window.decorView.shownTexts().any { it.startsWith("Объявлений:") } }

        val shown = main.window.decorView.shownTexts()
        assertTrue(shown.toString(), shown.any { it.startsWith("Объявлений:") })

        // Its heart, filled while the search is saved, removes it.
        val hearts = { main.window.decorView.all().filter { it.id == R.id.layout_item_favorite_search_heart_icon_ab_test && it.isShown } }
        // Waits until the heart is laid out before its state is read and it is tapped.
        idleUntil { hearts().single().width > 0 }
        assertTrue(hearts().single().isSelected)
        hearts().single().tap()
        idleUntil { hearts().map { it.isSelected } == listOf(false) && saved().isEmpty() }
        assertEquals(listOf(listOf(false), emptyList<Any>()), listOf(hearts().map { it.isSelected }, saved()))
    }

    /**
     * With 25 searches saved, the page of saved searches lists the first 20; scrolled to its end, it adds the other 5, each
     * search listed once.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun scrolledToItsEndThePageOfSavedSearchesListsTheNextOnesOnce() {
        val main = openMainScreen(startOnServer())
        val searches = GlobalContext.get().get<FavoriteSearchesRepository>()
        (0 until 25).forEach { year ->
            searches.addSearchToFavorite(FavoriteSearchQueryBuilder(listOf(2), mutableMapOf("data" to mutableMapOf<String, Any>("year" to mapOf("from" to 2000 + year)))))
        }
        // The 25 queries differ only by year, 2000 to 2024, and are stored before the tab opens,
        // so its first load can see them all.
        main.findViewById<View>(R.id.bottom_navigation_menu_favorite).tapDrawn()
        idleUntil { main.findViewById<ViewPager2>(R.id.fragment_favorite_tabs_viewpager) != null }
        main.findViewById<ViewPager2>(R.id.fragment_favorite_tabs_viewpager).currentItem = FavoriteTabType.SEARCHES_TAB.tabId
        // first throws while no matching list is shown yet.
        val list = { main.window.decorView.all().filterIsInstance<RecyclerView>().first { it.id == R.id.layout_favorite_searches_recycler_view && it.isShown } }
        // runCatching turns that throw, or a missing adapter, into false while the page is still
        // loading; 20 is the size of the first page.
        idleUntil { runCatching { list().adapter!!.itemCount == 20 && list().childCount > 0 }.getOrDefault(false) }

        // Scrolling by the whole vertical range reaches the end from any offset.
        list().scrollBy(0, list().computeVerticalScrollRange())
        idleUntil { list().adapter!!.itemCount > 20 }

        // Exactly 25 shows that the other 5 were added once; a page added twice would give more.
        assertEquals(25, list().adapter!!.itemCount)
    }
}
