/*
 * Starts Koin against a LocalApiHost, whose Retrofit base URL backs both network managers and the
 * Retrofit binding. The tests then trigger the app's own analytics senders and compare the
 * requests the host recorded, each as method, path with query, then form body. host.status and
 * host.body set what the host answers. The views manager is force-initialised per test with its
 * AsyncTask background step run inline, so its requests exist once the main looper is drained.
 */
package uz.avtoelon.analytics

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedAsyncTask
import retrofit2.Retrofit
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.data.AdvertViewsCountManager
import uz.avtoelon.data.ms.MsViewsClient
import uz.avtoelon.di.MsViewsClientDefinition
import uz.avtoelon.di.firstLaunchModule
import uz.avtoelon.di.personalizationModule
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.personalization.events.data.model.PersonalizationEvent
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository
import uz.avtoelon.personalization.events.domain.model.PersonalizationEventType
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.userevents.di.userEventsModule

/**
 * The app's own analytics calls: advert and phone views go to `/ms/views/.../bulk/` in
 * batches, opened search results to `/rawSearch/add.json`, the first launch to `userEvents/save`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerAnalyticsCallsTest {

    /**
     * One host per test instance, closed in tearDown after Koin stops.
     */
    private val host = LocalApiHost()

    @Before
    fun setUp() {
        val base = host.retrofit.baseUrl().toString().trimEnd('/')
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(personalizationModule, userEventsModule, firstLaunchModule, module {
                single<NetworkManager>(named("ms_views_network_manager")) { NetworkManagerBuilder(base).build() }
                single<NetworkManager>(named("app_network_manager")) { NetworkManagerBuilder(base).build() }
                single<Retrofit>(named("api_retrofit")) { host.retrofit }
                single<MsViewsClient>(definition = MsViewsClientDefinition)
            })
        }
        // The view batches are sent by an AsyncTask: run its background part at once.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // The name given here is the segment that appears in /ms/views/avtoelon/live/bulk/.
        AdvertViewsCountManager.forceInit(ApplicationProvider.getApplicationContext(), "avtoelon")
    }

    @After
    fun tearDown() {
        // The AsyncTask executor override is undone, so it does not carry into later tests.
        ShadowPausedAsyncTask.reset()
        stopKoin()
        host.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun viewsAreSentInBatchesAndClearedOnlyAfterTheServerTakesThem() {
        // A JSON object under "data" serves as the host's success answer.
        host.body = """{"data":{}}"""
        AdvertViewsCountManager.addAdvertViewed(42L)
        idle()
        // Within five minutes of a sent batch, views wait for the next send.
        AdvertViewsCountManager.addAdvertPhoneViewed(7L)
        idle()
        // Only the advert view was sent; the phone view added right after waits for a later send.
        assertEquals(listOf("POST /ms/views/avtoelon/live/bulk/? nb_views[42]=1"), host.requests)

        // The send with a 500 answer and the next with 200 both carry nb_phone_views[7]=1, so the
        // view was kept after the failure.
        host.status = 500
        AdvertViewsCountManager.sendViewsIfNeeded()
        idle()
        host.status = 200
        AdvertViewsCountManager.sendViewsIfNeeded()
        idle()
        assertEquals(List(2) { "POST /ms/views/avtoelon/live/bulk/? nb_phone_views[7]=1" }, host.requests.drop(1))
    }

    @Test
    fun onlyAdvertsOpenedFromSearchResultsAreReportedWithTheSearchText() {
        val repository = GlobalContext.get().get<PersonalizationEventRepository>()
        // Opened from a search-results listing, but reported only once a search query builder has
        // been set.
        val show = PersonalizationEvent(PersonalizationEventType.ShowAdvert, 42L, AdvertDetailsSource.ResultSearchListing)
        repository.sendEvent(show)
        repository.setSearchQueryBuilder(SearchQueryBuilder().setText("cobalt"))
        // An advert opened from the main screen is not reported even after the search text is set.
        repository.sendEvent(show.copy(detailsScreenSource = AdvertDetailsSource.Main))
        repository.sendEvent(show)

        // Only the third event is reported, carrying the text "cobalt", event show_advert and
        // advertId 42.
        assertEquals(listOf("POST /rawSearch/add.json?text=cobalt&event=show_advert&advertId=42"), host.requests)
    }

    @Test
    fun firstLaunchIsSavedAsAUserEventAndAFailureDoesNotStopTheLaunch() {
        // The host answers 500, yet the result is a success: a failed save does not stop the
        // launch.
        host.status = 500
        val result = GlobalContext.get().get<FirstLaunchRepository>().saveFirstLaunchUserEvent()

        assertEquals(listOf("POST /userEvents/save?event=firstAppLaunch"), host.requests)
        assertEquals(kz.albevo.sdk.util.model.Response.successUnit, result)
    }
}
