package uz.avtoelon.deeplink

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenDataResponse
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.deeplink.presentation.DeeplinkContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.deeplink.parsers.AvtoelonDeeplinkUriParser
import uz.avtoelon.deeplink.parsers.DeepLinkUriParserData
import uz.avtoelon.deeplink.parsers.ParserScheme
import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkPresenter
import uz.avtoelon.deeplink.presentation.DeeplinkParseLoader
import uz.avtoelon.deeplink.utility.AdvertParser
import uz.avtoelon.eventNames

/** Job 4: a link is parsed into a chain of screens and the presenter opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeeplinkTest {

    private val main = ScreenData(ScreenType.Activity(), "main")

    /** Opens the advert screen with the id the app's AdvertParser reads from the path. */
    private val advertParser = object : ScreenDataUriParser {
        override fun dispatchUri(uri: URI) =
            listOf(ScreenData(ScreenType.Activity(), "advert", mapOf("id" to AdvertParser(uri).advertId!!)))
    }
    private val mainParser = object : ScreenDataUriParser {
        override fun dispatchUri(uri: URI) = listOf(main)
    }

    private val parser = AvtoelonDeeplinkUriParser(
        listOf(
            DeepLinkUriParserData(ParserScheme.App, "main", mainParser),
            DeepLinkUriParserData(ParserScheme.Web, "a", advertParser)
        )
    )

    private val opened = mutableListOf<String>()
    private val events = mutableListOf<String>()

    private val view = object : DeeplinkContract.View {
        override fun loadScreenData(uri: URI) {}
        override fun toggleProgress(isLoading: Boolean) {}
        override fun openActivityWithChain(screenData: ScreenData, nextScreensChain: List<ScreenData>) {
            opened += "${screenData.key}${screenData.data.values}->${nextScreensChain.map { it.key }}"
        }
        override fun openFragmentWithChain(screenData: ScreenData, nextScreensChain: List<ScreenData>) {}
        override fun closeScreen() { opened += "close" }
        override fun openLaunchScreen() { opened += "launch" }
    }

    private val screens = object : DeeplinkContract.BaseScreenFactory {
        override fun createLaunchScreen() = main
        override fun createFallbackScreen(url: String) = ScreenData(ScreenType.Activity(), "web", mapOf("url" to url))
        override fun isMainScreen(key: String?) = key == "main"
    }

    private val analytics = eventNames(events)

    private fun load(link: String): ScreenDataResponse = DeeplinkParseLoader(
        ApplicationProvider.getApplicationContext(), DeeplinkParseLoader.createBundle(URI(link)), parser
    ).loadInBackground()

    @Test
    fun websiteAdvertLinkOpensMainThenAdvert() {
        val presenter = AvtoelonDeeplinkPresenter(view, true, screens, analytics)
        presenter.onStarted(URI("https://avtoelon.uz/a/show/4123456"))
        presenter.onScreenDataLoaded(load("https://avtoelon.uz/a/show/4123456"))

        assertEquals(listOf("main[]->[advert]", "close"), opened)
        assertEquals(listOf("deeplink"), events)
    }

    @Test
    fun appSchemeLinksAndFallback() {
        assertEquals(listOf("main"), load("avtoelonuzapp://main").screenData.map { it.key })
        // An app-scheme link naming the website host is read as a website link.
        assertEquals(listOf("advert"), load("avtoelonuzapp://avtoelon.uz/a/77").screenData.map { it.key })
        assertTrue(load("https://avtoelon.uz").screenData.isEmpty())
        assertNull(load("avtoelonuzapp://x?fallback=").fallback)

        val presenter = AvtoelonDeeplinkPresenter(view, false, screens, analytics)
        presenter.onScreenDataLoaded(load("avtoelonuzapp://unknown?fallback=https://m.avtoelon.uz/help"))
        assertEquals(listOf("web[https://m.avtoelon.uz/help]->[]", "close"), opened)
    }

    @Test
    fun nonRootTaskSkipsMainScreen() {
        val presenter = AvtoelonDeeplinkPresenter(view, false, screens, analytics)
        presenter.onScreenDataLoaded(
            ScreenDataResponse(listOf(main, ScreenData(ScreenType.Activity(), "advert", mapOf("id" to 5L))), null)
        )
        assertEquals(listOf("advert[5]->[]", "close"), opened)
    }

    @Test
    fun advertIdIsLargestNumericSegment() {
        assertEquals(345L, AdvertParser(URI("https://avtoelon.uz/cars/12/345/x")).advertId)
        assertNull(AdvertParser(URI("https://avtoelon.uz/a/new")).advertId)
    }
}
