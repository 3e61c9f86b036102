/*
 * Checks that the cached brand-models repository loads the makes for a category from a local HTTP
 * server, maps them and writes them to a file cache. It then checks that later reads come from
 * that cache without another request. The server returns a mutable body and status and records
 * each request URI, so the tests can count network calls. The repository's Retrofit uses a default
 * Jackson converter, while the cache data source and the repository share one snake-case
 * ObjectMapper. Analytics goes to a recorder whose output is never checked.
 */
package uz.avtoelon.searchv2.data.brandmodels.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.network.RetrofitExceptionFactory
import uz.avtoelon.recorder
import uz.avtoelon.searchv2.data.brandmodels.analytics.DefaultBrandModelsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterBrandModelsCacheFileDataSource
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterMarkModelsNetworkDataSource
import uz.avtoelon.searchv2.data.brandmodels.mapper.SearchFilterMarkModelsResponseMapper

/** Makes and models for a search come from /filter/auto/marks..., then from the cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchFilterBrandModelsTest {

    private var status = 200
    /**
     * The all list holds one entry without a label and one kia entry with a label and parameterId
     * 12, which lets the test check what mapping keeps.
     */
    private var body = """{"popular":[{"key":"chevrolet","label":{"ru":"Chevrolet"},"isLocal":true}],
        "all":[{"key":"nolabel"},{"key":"kia","label":{"ru":"Kia"},"parameterId":12}]}"""
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This fixes the locale for the resource manager that the exception factory uses.
     */
    private val locale = SingleLocaleRepository(Locale("ru"))
    private val noAnalytics = recorder<AnalyticsFacade>(mutableListOf())
    /**
     * The same mapper instance goes to both the cache file data source and the repository.
     */
    private val objectMapper = ObjectMapper().apply { propertyNamingStrategy = PropertyNamingStrategies.SNAKE_CASE }

    // Wired as SearchAdvertsModule does.
    private val repository = DefaultSearchFilterBrandModelsCachedRepository(
        markModelsNetworkDataSource = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(SearchFilterMarkModelsNetworkDataSource::class.java),
        markModelResponseMapper = SearchFilterMarkModelsResponseMapper(),
        cacheFileDataSource = SearchFilterBrandModelsCacheFileDataSource(context, objectMapper),
        analyticsFacade = DefaultBrandModelsRequestTimeAnalyticsFacade(noAnalytics),
        exceptionFactory = RetrofitExceptionFactory(uz.avtoelon.data.locale.LocaleResourceManager(context, locale)),
        objectMapper = objectMapper,
    )

    @After
    fun stop() = server.stop(0)

    @Test
    fun marksAreLoadedForTheCategoryAndThenServedFromTheCache() {
        // The category id 2 becomes the catId query parameter.
        val marks = (repository.loadMarks(2) as Response.Success).result

        assertEquals(listOf("/filter/auto/marks?catId=2"), requests)
        assertEquals(listOf("chevrolet"), marks.popular.map { it.key })
        // The label-less entry is dropped from all, and kia keeps its parameterId as a Long.
        assertEquals(listOf("kia" to 12L), marks.all.map { it.key to it.parameterId })
        // The cache for category 2 returns exactly what was loaded.
        assertEquals(marks, (repository.getCachedMarks(2) as Response.Success).result)
        // Category 3 was never loaded, so the cache has nothing for it and returns an error.
        assertTrue(repository.getCachedMarks(3) is Response.Error)
        // Still one request in total, so the cache reads never reached the server.
        assertEquals(1, requests.size)
    }

    @Test
    fun modelsOfAnUnknownMakeAreNotFoundAndNotCached() {
        status = 404
        // A 404 with an empty object body stands for the server not knowing the make.
        body = "{}"

        // The 404 maps to NotFoundException through the exception factory.
        assertTrue((repository.loadModels("nomake") as Response.Error).error is NotFoundException)
        assertEquals("/filter/auto/marks/nomake/models", requests.single())
        // A failed load leaves no cache entry for that make.
        assertTrue(repository.getCachedModels("nomake") is Response.Error)
    }
}
