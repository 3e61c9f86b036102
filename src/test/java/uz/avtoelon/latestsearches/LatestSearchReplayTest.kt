package uz.avtoelon.latestsearches

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.advertlist.data.AdvertsSearchApiDataSource
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.domain.builder.LatestSearchQueryFactory
import uz.avtoelon.launcher.composeFrame
import uz.avtoelon.launcher.composeNodes
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.texts
import uz.avtoelon.main.MainActivity

/**
 * Job 12, the started app's latest searches on the backend stand-in: a car search by the price
 * fast filter, kept once its list loaded, comes back titled by its price and replays with it; and the
 * home's price chips hold their texts.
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
}
