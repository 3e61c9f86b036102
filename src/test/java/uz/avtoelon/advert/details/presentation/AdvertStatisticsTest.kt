/*
 * Drives the advert statistics view model with the real advert-details and analytics Koin modules,
 * then reads back what the events repository recorded. The test calls onStart first for a
 * non-draft and then for a draft advert, and expects only the draft to leave a view event. A draft
 * edit click then records a click event carrying its source and emits one navigation to the draft
 * editor. Events reach the repository asynchronously, so eventsAfter polls the repository while
 * draining the main looper before each assertion reads it.
 */
package uz.avtoelon.advert.details.presentation

import android.app.Application
import android.os.Looper
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.di.analyticsCoreModule
import kz.albevo.analytics.core.domain.EventsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.advert.details.presentation.model.AdvertStatisticsNavigation
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.di.AnalyticsFacadeDefinition
import uz.avtoelon.di.CrossPlatformAnalyticsHandlerDefinition
import uz.avtoelon.di.PaymentAnalyticsFacadeDefinition
import uz.avtoelon.di.advertDetailsModule
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade

/** The owner's block of an own advert: a draft is reported as viewed and "edit" opens the editor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertStatisticsTest {

    private val koin = startKoin {
        modules(analyticsCoreModule, advertDetailsModule, module {
            single<AnalyticsFacade>(definition = AnalyticsFacadeDefinition)
            factory<CrossPlatformAnalyticsHandler>(definition = CrossPlatformAnalyticsHandlerDefinition)
            factory<PaymentAnalyticsFacade>(definition = PaymentAnalyticsFacadeDefinition)
        })
    }.koin

    @After
    fun stop() = stopKoin()

    /**
     * Polls until at least count events exist or 5 s pass, then returns whatever is there. A
     * shortfall shows up as a list mismatch in the assertion rather than a hang.
     */
    private fun eventsAfter(count: Int): List<String> {
        val events = koin.get<EventsRepository>()
        val deadline = System.currentTimeMillis() + 5_000
        while (events.getEvents().size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A last drain delivers work posted just as the count was reached.
        shadowOf(Looper.getMainLooper()).idle()
        // Each event becomes its name followed by " cabinet" for every parameter whose value is
        // "cabinet"; all other parameters are dropped. For example, a click with source "cabinet"
        // reads "edit_advert_click cabinet".
        return events.getEvents().map { event -> event.name + event.parameters.filter { it.value == "cabinet" }.joinToString { " " + it.value } }
    }

    @Test
    fun aDraftIsReportedAsViewedAndEditOpensTheEditorAfterReportingTheClick() {
        val viewModel = koin.get<AdvertStatisticsViewModel>()
        val navigation = mutableListOf<AdvertStatisticsNavigation>()
        viewModel.navigationLiveData.observeForever { navigation += it }

        // The non-draft start must record nothing: the next assertion expects exactly one event,
        // and that event comes from the draft.
        viewModel.onStart(isDraftAdvert = false)
        viewModel.onStart(isDraftAdvert = true)
        assertEquals(listOf("edit_draft_advert_view"), eventsAfter(1))

        viewModel.onDraftEditClicked("cabinet")
        assertEquals(listOf("edit_draft_advert_view", "edit_advert_click cabinet"), eventsAfter(2))
        // observeForever kept every value the LiveData emitted, so this also checks that nothing
        // else was navigated to.
        assertEquals(listOf(AdvertStatisticsNavigation.OpenDraftEditAdvert), navigation)
    }
}
