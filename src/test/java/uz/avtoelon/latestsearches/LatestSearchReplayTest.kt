package uz.avtoelon.latestsearches

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.advertlist.data.AdvertsSearchApiDataSource
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.domain.builder.LatestSearchQueryFactory
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp

/**
 * Job 12, the started app's latest searches on the backend stand-in: a car search by the price
 * fast filter, kept once its list loaded, comes back titled by its price and replays with it.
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
}
