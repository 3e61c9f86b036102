package uz.avtoelon.latestsearches

import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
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
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.texts
import uz.avtoelon.main.MainActivity
import uz.avtoelon.searchv2.presentation.SearchFragmentV2

/**
 * Job 12, the started app's latest searches on the backend stand-in: a car search by the price
 * fast filter, kept once its list loaded, comes back titled by its price and replays with it; the
 * home's price chips hold their texts; and (job 14) the filter opened from a replayed search keeps
 * its currency and bounds, and searches with them; a price chip with no match gives an empty list that says so and
 * whose button opens the filter.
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
        val search = SearchQueryBuilder().setCatId(2).addFromRangeToSystemData("price-1", 10000).addToRangeToSystemData("price-1", 20000)
        latestSearches.saveLatestSearchUserEvent(2, "search-1", search)

        val latest = (latestSearches.getLatestSearches() as Response.Success).result.searches.first()
        val replayed = LatestSearchQueryFactory().getSearchQueryBuilder(latest)
        val found = GlobalContext.get().get<AdvertsSearchApiDataSource>().searchAdvertisements(replayed, null, null, true, null)

        assertEquals("от 10000 до 20000 у.е.", latest.subTitle)
        assertEquals(listOf(101L, 102L, 104L), found.identifiers.sorted())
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

    /** Job 12: a price chip that matches no advert gives an empty list that says so, and its search button opens the filter (job 14). */
    @Test
    fun anEmptyResultListSaysSoAndItsButtonOpensTheFilter() {
        val main = tapHomesPriceChip("0 – 5000 у.е.")
        val empty = { main.supportFragmentManager.all().filterIsInstance<AdvertListFragment>().mapNotNull { it.view?.findViewById<View>(R.id.layout_list_advert_full_empty_compose_view) }.firstOrNull { it.isShown } }
        idleUntil { empty() != null }

        val texts = listOf(R.string.layout_advert_list_empty_view_title_text, R.string.layout_advert_list_empty_view_search_button_text).map(main::getString)
        assertEquals(texts, empty()?.shownTexts())
        empty()!!.findViewById<View>(R.id.layout_advert_list_empty_view_search_button).performClick()
        idleUntil { main.supportFragmentManager.all().any { it is SearchFragmentV2 } }
        assertTrue(main.supportFragmentManager.all().any { it is SearchFragmentV2 })
    }

    @Test
    fun theFilterOfAPriceChipsListKeepsTheChipsBounds() {
        val main = tapHomesPriceChip("10000 – 20000 у.е.")
        val lists = { main.supportFragmentManager.all().filterIsInstance<AdvertListFragment>() }
        idleUntil { lists().size == 2 && "Hyundai Elantra" in lists().last().view?.shownTexts().orEmpty() }
        val found = { lists().last().requireView().findViewById<View>(R.id.fragment_list_advert_list_view).all().filterIsInstance<RecyclerView>().single().adapter!!.itemCount }
        val chipsAdverts = found()

        // The list's filter shows the chip's bounds in у.е., and searches the same adverts.
        lists().last().requireView().findViewById<View>(R.id.layout_advert_list_toolbar_search_button).performClick()
        val filter = { main.supportFragmentManager.all().filterIsInstance<SearchFragmentV2>().firstOrNull()?.view }
        idleUntil { filter()?.findViewById<EditText>(R.id.layout_search_input_price_new_design_et_from)?.text?.isNotEmpty() == true }
        val currency = filter()!!.findViewById<SegmentView>(R.id.layout_search_input_price_new_design_segment_view)
        assertEquals(listOf("у.е.", "10000", "20000"), listOf(currency.shownTexts()[currency.selectedSegmentIndex]) +
            listOf(R.id.layout_search_input_price_new_design_et_from, R.id.layout_search_input_price_new_design_et_to).map { filter()!!.findViewById<EditText>(it).text.toString() })
        filter()!!.findViewById<View>(R.id.fragment_search_btn_search).performClick()
        idleUntil { lists().size == 3 && "Hyundai Elantra" in lists().last().view?.shownTexts().orEmpty() }
        assertEquals(chipsAdverts, found())
    }

    @Test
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
        latest()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { lists().size == 2 && lists().last().view != null }
        lists().last().requireView().findViewById<View>(R.id.layout_advert_list_toolbar_search_button).performClick()
        val filter = { main.supportFragmentManager.all().filterIsInstance<SearchFragmentV2>().firstOrNull()?.view }
        idleUntil { filter()?.findViewById<EditText>(R.id.layout_search_input_price_new_design_et_from)?.text?.isNotEmpty() == true }

        // The filter shows the search's bounds in у.е., and searches with them.
        val currency = filter()!!.findViewById<SegmentView>(R.id.layout_search_input_price_new_design_segment_view)
        assertEquals("у.е.", currency.shownTexts()[currency.selectedSegmentIndex])
        assertEquals("10000", filter()!!.findViewById<EditText>(R.id.layout_search_input_price_new_design_et_from).text.toString())
        assertEquals("20000", filter()!!.findViewById<EditText>(R.id.layout_search_input_price_new_design_et_to).text.toString())
        filter()!!.findViewById<View>(R.id.fragment_search_btn_search).performClick()
        idleUntil { lists().size == 3 && "Hyundai Elantra" in lists().last().view?.shownTexts().orEmpty() }
        assertTrue(lists().last().requireView().shownTexts().toString(), "Hyundai Elantra" in lists().last().requireView().shownTexts())
    }
}
