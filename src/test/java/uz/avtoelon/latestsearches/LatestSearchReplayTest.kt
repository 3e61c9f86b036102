package uz.avtoelon.latestsearches

import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.recyclerview.widget.RecyclerView
import java.net.URI
import java.util.concurrent.atomic.AtomicReference
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import server.Server
import uz.avtoelon.R
import uz.avtoelon.advertlist.AdvertListFragment
import uz.avtoelon.advertlist.data.AdvertsSearchApiDataSource
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.domain.builder.LatestSearchQueryFactory
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.composeFrame
import uz.avtoelon.launcher.composeNodes
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.relayHost
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.serverRequest
import uz.avtoelon.launcher.serverToken
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.texts
import uz.avtoelon.main.MainActivity
import uz.avtoelon.searchv2.presentation.SearchFragmentV2

/**
 * The started app's latest searches on the backend stand-in: a car search by the price
 * fast filter, kept once its list loaded, comes back titled by its price and dated, replays with it and is then listed
 * once, both lines of its chip whole; the home's price chips hold their texts; and the filter opened from a replayed search keeps
 * its currency and bounds, and searches with them; a price chip with no match gives an empty list that says so and
 * whose button opens the filter; the home's first load shows no error row, and a failed one shows Refresh, which reloads.
 */
@RunWith(RobolectricTestRunner::class)
class LatestSearchReplayTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun aPriceSearchComesBackWithItsPrice() {
        startOnServer()
        val latestSearches = GlobalContext.get().get<LatestSearchRepository>()
        latestSearches.saveLatestSearchUserEvent(2, "search-0", SearchQueryBuilder().setCatId(2).addFromRangeToData("year", 2015).addToRangeToData("year", 2020))
        val search = SearchQueryBuilder().setCatId(2).addFromRangeToSystemData("price-1", 10000).addToRangeToSystemData("price-1", 20000)
        latestSearches.saveLatestSearchUserEvent(2, "search-1", search)

        val latest = (latestSearches.getLatestSearches() as Response.Success).result.searches.first()
        val replayed = LatestSearchQueryFactory().getSearchQueryBuilder(latest)
        val found = GlobalContext.get().get<AdvertsSearchApiDataSource>().searchAdvertisements(replayed, null, null, true, latest.createdAt)
        // The replayed search's list saves it again: each search is listed once, the newest first, with its date.
        latestSearches.saveLatestSearchUserEvent(2, "search-2", replayed)
        val listed = (latestSearches.getLatestSearches() as Response.Success).result.searches

        assertEquals("от 10000 до 20000 у.е.", latest.subTitle)
        assertEquals(listOf(101L, 102L, 104L), found.identifiers.sorted())
        assertEquals(listOf("от 10000 до 20000 у.е.", "от 2015 до 2020"), listed.map { it.subTitle })
        assertTrue(listed.toString(), listed.all { it.createdAt.matches(Regex("\\d{4}-\\d{2}-\\d{2}T.+")) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHomesPriceChipsHoldTheirTexts() {
        val context = startOnServer()
        GlobalContext.get().get<FirstLaunchRepository>().setNotFirstRun()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).create().start().postCreate(null).resume().visible()
        idleUntil { "Chevrolet Cobalt" in home.get().window.decorView.texts() }
        // The user leaves the app and comes back: the block shows the chips that the home loaded (the stand-in's answer
        // came before the window was attached, and the view drops what it is given before).
        home.pause().stop().restart().start().resume()
        val block = { home.get().findViewById<View>(R.id.fragment_list_advert_fast_filters_view) }
        val chips = { block().composeNodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        idleUntil { composeFrame(); chips().flatMap { it.texts() }.isNotEmpty() }

        assertEquals(listOf("0 – 5000 у.е."), chips().first().texts())
        // The banner shows only when the main screen has one to show, with the credit calculator on.
        assertFalse(home.get().findViewById<View>(R.id.fragment_list_advert_custombizable_banner).isShown)
        chips().forEach { chip ->
            val text = chip.children.single { it.config.getOrNull(SemanticsProperties.Text) != null }
            val layout = mutableListOf<TextLayoutResult>().also { text.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
            // The text takes one line inside its chip.
            assertEquals(text.texts().toString(), 1, layout.lineCount)
        }
    }

    /** Starts the app on the home, leaves it and comes back (the chips show then, as above), and taps the home's price chip [text]. */
    private fun tapHomesPriceChip(text: String): MainActivity {
        val context = startOnServer()
        GlobalContext.get().get<FirstLaunchRepository>().setNotFirstRun()
        val home = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        idleUntil { "Chevrolet Cobalt" in home.get().window.decorView.texts() }
        home.pause().stop().restart().start().resume()
        val chip = { home.get().findViewById<View>(R.id.fragment_list_advert_fast_filters_view).composeNodes().firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() } }
        idleUntil { composeFrame(); chip() != null }
        chip()!!.config[SemanticsActions.OnClick].action!!.invoke()
        return home.get()
    }

    /** Opens the filter of [list] with its toolbar button, which shows its title (and its badge of [badge] parameters). */
    private fun openFilterOf(list: AdvertListFragment, badge: Int) {
        val button = list.requireView().findViewById<View>(R.id.layout_advert_list_toolbar_search_button)
        val shown = listOf("$badge", list.getString(R.string.button_filter))
        idleUntil { button.shownTexts() == shown && button.width > 0 }
        assertEquals(shown, button.shownTexts())
        button.tap()
    }

    /** A price chip that matches no advert gives an empty list that says so, and its search button opens the filter. */
    @Test
    fun anEmptyResultListSaysSoAndItsButtonOpensTheFilter() {
        val main = tapHomesPriceChip("0 – 5000 у.е.")
        val empty = { main.supportFragmentManager.all().filterIsInstance<AdvertListFragment>().mapNotNull { it.view?.findViewById<View>(R.id.layout_list_advert_full_empty_compose_view) }.firstOrNull { it.isShown } }
        idleUntil { empty() != null }

        val texts = listOf(R.string.layout_advert_list_empty_view_title_text, R.string.layout_advert_list_empty_view_search_button_text).map(main::getString)
        assertEquals(texts, empty()?.shownTexts())
        // Nothing else shows: no search bar or retry button that does nothing.
        assertEquals(texts, (empty()!!.parent as View).shownTexts())
        idleUntil { empty()!!.width > 0 }
        empty()!!.findViewById<View>(R.id.layout_advert_list_empty_view_search_button).tap()
        idleUntil { main.supportFragmentManager.all().any { it is SearchFragmentV2 } }
        assertTrue(main.supportFragmentManager.all().any { it is SearchFragmentV2 })
    }

    /**
     * A car search from 23 000 to 24 000 у.е. finds nothing; while the user is away a Chevrolet at 23 500 у.е.
     * goes live, and back on the list, which searches again, the user sees it and no longer the empty list's message, nor its
     * loading bar once it has loaded.
     */
    @Test
    fun aListThatFindsAnAdvertAfterAnEmptyResultDropsItsMessage() {
        val context = startOnServer()
        val search = SearchQueryBuilder().setCatId(2).addFromRangeToSystemData("_sys.price-1", 23000).addToRangeToSystemData("_sys.price-1", 24000)
        GlobalContext.get().get<LatestSearchRepository>().saveLatestSearchUserEvent(2, "search-1", search)
        GlobalContext.get().get<FirstLaunchRepository>().setNotFirstRun()
        val home = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        val lists = { home.get().supportFragmentManager.all().filterIsInstance<AdvertListFragment>() }
        val latest = { home.get().window.decorView.composeNodes().firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && "от 23000 до 24000 у.е." in it.texts() } }
        idleUntil { latest() != null }
        latest()!!.config[SemanticsActions.OnClick].action!!.invoke()
        val empty = { lists().last().requireView().findViewById<View>(R.id.layout_list_advert_full_empty_compose_view) }
        idleUntil { lists().size == 2 && lists().last().view != null && empty().isShown }
        assertTrue(empty().isShown)

        home.pause().stop()
        val token = serverToken("login=aziz@example.com&password=secret1")
        val post = { path: String, form: String -> serverRequest("POST", path, form.toByteArray(), "application/x-www-form-urlencoded", token) }
        val id = Regex("\"id\":(\\d+)").find(post("/v1/adverts/new.json", "category=2"))!!.groupValues[1]
        try {
            post("/v1/adverts/save.json", "id=$id&data[auto.car.mm][0]=1&data[auto.car.mm][1]=12&data[year]=2020&data[price-user]=23500&data[price.currency]=1" +
                "&data[region.list]=1&data[region]=101&data[auto.run]=52000&data[auto.fuel]=1&data[auto.car.transm]=2&data[auto.color]=2&data[text]=Malibu")
            post("/v1/adverts/setStatus.json", "id=$id&name=moder")
            home.restart().start().resume()
            idleUntil { "Malibu" in lists().last().requireView().shownTexts() }

            val loadingBar = lists().last().requireView().findViewById<View>(R.id.fragment_list_advert_loading_smooth_progress_bar)
            assertEquals(listOf(true, false, false), listOf("Malibu" in lists().last().requireView().shownTexts(), empty().isShown, loadingBar.isShown))
        } finally {
            post("/v1/user/deleteAdvert.json", "id=$id")
        }
    }

    @Test
    fun theFilterOfAPriceChipsListKeepsTheChipsBounds() {
        val main = tapHomesPriceChip("10000 – 20000 у.е.")
        val lists = { main.supportFragmentManager.all().filterIsInstance<AdvertListFragment>() }
        idleUntil { lists().size == 2 && "Hyundai Elantra" in lists().last().view?.shownTexts().orEmpty() }
        val found = { lists().last().requireView().findViewById<View>(R.id.fragment_list_advert_list_view).all().filterIsInstance<RecyclerView>().single().adapter!!.itemCount }
        val chipsAdverts = found()

        // The list's filter shows the chip's bounds in у.е., and searches the same adverts.
        openFilterOf(lists().last(), 1)
        val filter = { main.supportFragmentManager.all().filterIsInstance<SearchFragmentV2>().firstOrNull()?.view }
        idleUntil { filter()?.findViewById<EditText>(R.id.layout_search_input_price_new_design_et_from)?.text?.isNotEmpty() == true }
        val currency = filter()!!.findViewById<SegmentView>(R.id.layout_search_input_price_new_design_segment_view)
        assertEquals(listOf("у.е.", "10000", "20000"), listOf(currency.shownTexts()[currency.selectedSegmentIndex]) +
            listOf(R.id.layout_search_input_price_new_design_et_from, R.id.layout_search_input_price_new_design_et_to).map { filter()!!.findViewById<EditText>(it).text.toString() })
        filter()!!.findViewById<View>(R.id.fragment_search_btn_search).tap()
        idleUntil { lists().size == 3 && "Hyundai Elantra" in lists().last().view?.shownTexts().orEmpty() }
        assertEquals(chipsAdverts, found())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFilterOfAReplayedSearchKeepsItsCurrencyAndBounds() {
        val context = startOnServer()
        // A car search from 10 000 to 20 000 у.е., kept as the filter screen searched it.
        val search = SearchQueryBuilder().setCatId(2).addFromRangeToSystemData("_sys.price-1", 10000).addToRangeToSystemData("_sys.price-1", 20000)
        GlobalContext.get().get<LatestSearchRepository>().saveLatestSearchUserEvent(2, "search-1", search)
        val main = openMainScreen(context)
        val lists = { main.supportFragmentManager.all().filterIsInstance<AdvertListFragment>() }

        // It is replayed from the home's latest searches, and its list's search button opens the filter.
        val latest = { main.window.decorView.composeNodes().firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && "от 10000 до 20000 у.е." in node.texts() } }
        idleUntil { latest() != null }
        // Its chip reads both lines whole, the category over the range: no text is given less height than its line.
        val cut = latest()!!.children.filter { it.config.getOrNull(SemanticsProperties.Text) != null }.filter { text ->
            mutableListOf<TextLayoutResult>().also { text.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
                .run { size.height < multiParagraph.height }
        }
        assertEquals(emptyList<String>(), cut.flatMap { it.texts() })
        latest()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { lists().size == 2 && lists().last().view != null }
        openFilterOf(lists().last(), 1)
        val filter = { main.supportFragmentManager.all().filterIsInstance<SearchFragmentV2>().firstOrNull()?.view }
        idleUntil { filter()?.findViewById<EditText>(R.id.layout_search_input_price_new_design_et_from)?.text?.isNotEmpty() == true }

        // The filter shows the search's bounds in у.е., and searches with them.
        val currency = filter()!!.findViewById<SegmentView>(R.id.layout_search_input_price_new_design_segment_view)
        assertEquals("у.е.", currency.shownTexts()[currency.selectedSegmentIndex])
        assertEquals("10000", filter()!!.findViewById<EditText>(R.id.layout_search_input_price_new_design_et_from).text.toString())
        assertEquals("20000", filter()!!.findViewById<EditText>(R.id.layout_search_input_price_new_design_et_to).text.toString())
        filter()!!.findViewById<View>(R.id.fragment_search_btn_search).tap()
        idleUntil { lists().size == 3 && "Hyundai Elantra" in lists().last().view?.shownTexts().orEmpty() }
        assertTrue(lists().last().requireView().shownTexts().toString(), "Hyundai Elantra" in lists().last().requireView().shownTexts())
    }

    /**
     * While the home's list first loads, no error row shows under the toolbar; a load that fails shows Refresh,
     * which loads the list again, a button a finger hits, the row's icon and Refresh inset from its edges.
     * The app reaches the stand-in through a host that holds the adverts' search, then fails it, then passes it on, as a slow and
     * then a broken network would.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHomesFirstLoadShowsNoErrorRowAndAFailedLoadsRefreshReloads() {
        val searches = AtomicReference("held")
        val search = { uri: URI -> uri.path.endsWith("/adverts/search.json") }
        val host = relayHost(held = { search(it) && searches.get() == "held" }, failed = { search(it) && searches.get() == "failed" })
        try {
            ShadowChoreographer.setPaused(true)
            Server.startIfFree()
            val main = openMainScreen(startApp("http://127.0.0.1:${host.address.port}"))
            val error = main.findViewById<View>(R.id.fragment_list_advert_top_error)
            idleUntil { main.findViewById<View>(R.id.fragment_list_advert_loading_smooth_progress_bar).seen() }
            assertFalse(error.isShown)

            searches.set("failed")
            idleUntil { error.seen() }
            assertEquals(listOf(main.getString(R.string.refresh_top_error_button_text)), error.shownTexts())
            val refresh = main.findViewById<View>(R.id.fragment_list_advert_top_error_button)
            val (icon, text) = listOf(R.id.fragment_list_advert_top_error_icon, R.id.fragment_list_advert_top_error_button_text).map { main.findViewById<View>(it) }
            assertTrue("Refresh ${refresh.height} px, its text ${text.left}-${text.right} in ${refresh.width} px, icon at ${icon.left}",
                refresh.height >= 48 * main.resources.displayMetrics.density && text.left > 0 && text.right < refresh.width && icon.left > 0)
            searches.set("passed")
            refresh.tap()
            val advert = { main.window.decorView.all().any { it.id == R.id.layout_item_advert_list_adv_title && it.seen() } }
            idleUntil { advert() }
            assertEquals(listOf(true, false), listOf(advert(), error.isShown))
        } finally {
            host.stop(0)
        }
    }
}
