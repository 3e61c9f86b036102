/*
 * Tests the update prompt and the in-app update offer with the update modules running on a global
 * Koin container. A local HTTP server answers every request with `answer` as JSON and logs each
 * path and query. The container points the API endpoint property at that server, uses a uz locale,
 * records analytics into `events` and gets in-app update limits from a MapFetcher. `sheet()`
 * builds the bottom-sheet view model with unconfined dispatchers and starts it, so the version
 * check has already been answered when the assertions run.
 */
package uz.avtoelon.update

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.fetcher.Fetcher
import kz.albevo.inappupdate.flexible.domain.FlexibleUpdateOfferInteractor
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.updatenotifier.domain.CheckVersionFacade
import kz.albevo.updatenotifier.presentation.UpdateAppBottomSheetViewModel
import kz.albevo.updatenotifier.presentation.UpdateAppDialogNavigation
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.MapFetcher
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.di.avtoelonInAppUpdateModule
import uz.avtoelon.di.updateAppModule
import uz.avtoelon.recorder

/** The version check's answer decides the update prompt; the in-app update offer keeps its pace. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Critical by default; a test that wants another answer sets it before calling `sheet()`.
     */
    private var answer = """{"result":"critical","title":"Update","error":"This version stops working","button_ok":"Go"}"""
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestURI.path}?${exchange.requestURI.query}"
            val bytes = answer.toByteArray()
            // The length given is the byte count of the answer, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val events = mutableListOf<String>()
    private val locale = SingleLocaleRepository(Locale("uz"))

    private val koin = startKoin {
        androidContext(context)
        properties(mapOf("api_endpoint_property" to "http://127.0.0.1:${server.address.port}/"))
        modules(updateAppModule, avtoelonInAppUpdateModule, module {
            single<NetworkCredentials> { recorder(mutableListOf()) }
            single { OkHttpClient() }
            single<LocaleRepository> { locale }
            single<ResourceManager> { LocaleResourceManager(context, locale) }
            single<AnalyticsFacade> { recorder(events) }
            // At most 2 offers, and a wait of 3 days before the first one.
            single<Fetcher> { MapFetcher(mapOf("in_app_update_show_max_count" to 2, "in_app_update_wait_days_before_offer" to 3)) }
        })
    }.koin

    @After
    fun stop() {
        stopKoin()
        server.stop(0)
    }

    /**
     * The package id passed here is the one the store link is built from.
     */
    private fun sheet() = UpdateAppBottomSheetViewModel(
        koin.get(), "uz.avtoelon", koin.get(), koin.get(), Dispatchers.Unconfined, Dispatchers.Unconfined
    ).apply { onScreenCreated() }

    @Test
    fun criticalAnswerShowsAnUnskippablePromptLinkingToTheStoreAndIsKeptForPushes() {
        val sheet = sheet()
        sheet.onOpenGooglePlayClicked()

        val query = requests.single()
        assertTrue(query, query.startsWith("/app/check-version?"))
        // Each parameter is matched only as a substring, so their order in the query doesn't
        // matter.
        assertTrue(query, listOf("os=android", "deviceType=Phone", "lang=uz", "buildName=google").all { it in query })
        val dialog = sheet.updateAppDialogDataLiveData.value!!
        val store = "https://play.google.com/store/apps/details?id=uz.avtoelon"
        assertEquals(listOf("Update", "This version stops working", "Go", store, true),
            listOf(dialog.title, dialog.message, dialog.positive, dialog.link, dialog.isEmergency))
        assertEquals(UpdateAppDialogNavigation.OpenGooglePlay(store), sheet.updateAppDialogNavigationLiveData.value)
        // Each recorded event's second space-separated word is its name: the view comes first,
        // then the click.
        assertEquals(listOf("updater_modal_view", "updater_click_update"), events.map { it.split(" ")[1] })
        assertTrue(events.toString(), events.all { "value=hard_update" in it })
        // The critical result is cached, so later pushes can be judged without asking the server
        // again.
        assertTrue(koin.get<CheckVersionFacade>().isCriticalUpdateFromCache())
    }

    @Test
    fun upToDateAnswerShowsNothing() {
        answer = """{"result":"ok"}"""
        val sheet = sheet()

        assertNull(sheet.updateAppDialogDataLiveData.value)
        // A result of "ok" leaves no dialog data and no critical flag in the cache.
        assertFalse(koin.get<CheckVersionFacade>().isCriticalUpdateFromCache())
    }

    @Test
    fun flexibleUpdateIsOfferedOnlyToStaleVersionsAndNotAgainTheSameDay() {
        val offer = koin.get<FlexibleUpdateOfferInteractor>()
        // Records the current version, starting the count the offer checks below compare against.
        offer.checkAppUpdated()

        // The argument is compared with the 3-day wait from the fetcher: 2 is too early, 3 is
        // enough.
        assertFalse(offer.shouldOfferUpdate(2))
        assertTrue(offer.shouldOfferUpdate(3))
        offer.updateOffered()
        // Once an offer is made, none is made again the same day, even with an argument of 30.
        assertFalse(offer.shouldOfferUpdate(30))
    }
}
