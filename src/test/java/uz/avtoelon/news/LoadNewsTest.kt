/*
 * Exercises DefaultLoadNewsUseCase for the Uzbek locale over a real DefaultNewsRepository. The
 * repository's two Retrofit clients point at one local server: the availability check at its root
 * and the news content under content-api/. The server answers by path. It returns availability
 * from the enabled flag, the banner article for its path, and otherwise a page of five articles.
 * It logs each path, so tests check both what the Screen presenter receives and which requests
 * were made, in order. Local state lives in AppSettings on the Robolectric context, which carries
 * the cached availability and the clicked banner into later calls.
 */
package uz.avtoelon.news

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.create
import uz.avtoelon.AppSettings
import uz.avtoelon.news.data.ApiNewsResponseDataMapper
import uz.avtoelon.news.data.DefaultNewsRepository
import uz.avtoelon.news.data.NewsLocalDataSource
import uz.avtoelon.news.data.deserialization.NewsResponseObjectMapper
import uz.avtoelon.news.domain.DefaultLoadNewsUseCase
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.domain.model.NewsFeatureStateData

/** News block: availability is asked first, then the locale's pinned news (at most three) and banner article. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadNewsTest {

    /**
     * Request paths, in the order they arrive.
     */
    private val requests = mutableListOf<String>()
    /**
     * Value written into the availability answer; a test sets it before loading.
     */
    private var enabled = true
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests += path
            val body = when {
                // Matched by suffix, so the client's base path prefix does not matter.
                path.endsWith("content/getEnabled") -> """{"enabled":$enabled}"""
                path.endsWith("banner-article.json") -> page(article("b1", "Banner"))
                else -> page((1..5).joinToString(",", "[", "]") { article("n$it", "News $it") })
            }.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"

    /**
     * Article JSON whose image path template has {format} placeholders. The test expects them
     * filled as 960x540 for the first news item.
     */
    private fun article(id: String, title: String) =
        """{"id":"$id","content":{"title":"$title","routePath":"/n/$id","headerImage":{"urlPathFmt":"i/{format}x{format}/$id.jpg","mimeType":"image/jpeg"}}}"""

    /**
     * Wraps an article in content.snippet.content.article, the nesting every answer from this
     * server uses.
     */
    private fun page(article: String) = """{"content":{"snippet":{"content":{"article":$article}}}}"""

    /**
     * The content client converts with NewsResponseObjectMapper, while the availability client
     * uses a plain Jackson converter.
     */
    private val repository = DefaultNewsRepository(
        newsDataSource = Retrofit.Builder().baseUrl(base + "content-api/")
            .addConverterFactory(JacksonConverterFactory.create(NewsResponseObjectMapper())).build().create(),
        newsAvailabilityDataSource = Retrofit.Builder().baseUrl(base)
            .addConverterFactory(JacksonConverterFactory.create()).build().create(),
        apiNewsResponseDataMapper = ApiNewsResponseDataMapper(),
        newsLocalDataSource = NewsLocalDataSource(AppSettings(ApplicationProvider.getApplicationContext())),
        newsResponseObjectMapper = NewsResponseObjectMapper(),
    )
    /**
     * Locale fixed to Uzbek, which puts the "uz" segment into the content paths.
     */
    private val useCase = DefaultLoadNewsUseCase(SingleLocaleRepository(LocaleHelper.LOCALE_UZ), repository)

    /**
     * Presenter that keeps the last value of each callback; a field left null means that callback
     * never ran.
     */
    private class Screen : LoadNewsPresenter {
        var state: NewsFeatureStateData? = null
        var news: List<NewsData>? = null
        var banner: NewsData? = null
        override fun setNewsFeatureAvailability(newsFeatureStateData: NewsFeatureStateData) { state = newsFeatureStateData }
        override fun onNewsLoaded(newsList: List<NewsData>) { news = newsList }
        override fun onBottomArticleLoaded(newsData: NewsData) { banner = newsData }
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun uzbekLocaleLoadsFirstThreeUzbekNewsAndTheBanner() {
        // Five articles are served, and the test expects only the first three to reach the
        // presenter.
        val screen = Screen().also(useCase::executeLoadNews)

        assertEquals(listOf("n1", "n2", "n3"), screen.news!!.map { it.id })
        assertEquals("i/960x540/n1.jpg", screen.news!![0].imageUrl)
        assertEquals("Banner", screen.banner!!.title)
        // Order matters: availability is asked first, then the pinned news, then the banner.
        assertEquals(
            listOf("/content/getEnabled", "/content-api/uz/pinned-articles.json", "/content-api/uz/banner-article.json"),
            requests
        )
    }

    @Test
    fun disabledFeatureLoadsNothingAndIsAskedAgainOnlyAfterExpiry() {
        // Disabled before the first load, so the availability answer says false.
        enabled = false
        val first = Screen().also(useCase::executeLoadNews)
        // The second load is expected to use the cached state, so getEnabled is requested only
        // once.
        val second = Screen().also(useCase::executeLoadNews)

        assertFalse(first.state!!.isEnabled)
        assertNull(first.news)
        assertEquals(true, second.state!!.isCachedState)
        assertEquals(listOf("/content/getEnabled"), requests)
    }

    @Test
    fun bannerAlreadyClickedIsNotShownAgain() {
        // b1 is stored as clicked; it has the same id as the served banner, so the banner is
        // skipped while the pinned news still load.
        useCase.saveLastClickedBottomArticle(NewsData("b1", "", "", "", ""))

        val screen = Screen().also(useCase::executeLoadNews)

        assertEquals(3, screen.news!!.size)
        assertNull(screen.banner)
    }
}
