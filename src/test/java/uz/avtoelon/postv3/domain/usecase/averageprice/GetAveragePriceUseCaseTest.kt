/*
 * Tests the average-price lookup with a real Retrofit data source and an in-process HTTP server.
 * The server logs each request URI and returns one fixed JSON body with the status held in status,
 * so a test can switch from success to failure between calls. Chosen values go into a real
 * current-advert repository, and the use case reads them to build the query. A presenter stub
 * collects success data or errors into results in call order.
 */
package uz.avtoelon.postv3.domain.usecase.averageprice

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kz.albevo.sdk.util.LocaleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertCacheAnalyticsDataSource
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertCacheDataSource
import uz.avtoelon.postv3.data.advert.save.DefaultCurrentAdvertLocalDataSource
import uz.avtoelon.postv3.data.advert.save.DefaultPostCurrentAdvertRepository
import uz.avtoelon.postv3.data.averageprice.DefaultPostAveragePriceRepository
import uz.avtoelon.postv3.data.averageprice.PostAveragePriceDataSource
import uz.avtoelon.postv3.data.mapper.AveragePriceRangeMapper
import uz.avtoelon.postv3.data.mapper.PostAveragePriceDataMapper
import uz.avtoelon.postv3.data.mapper.PostParameterValueMapper
import uz.avtoelon.postv3.domain.model.PostAveragePriceData
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter

/** Price guidance: the average price is asked for the chosen brand, model and year. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetAveragePriceUseCaseTest {

    /**
     * Path and raw query exactly as received, for example
     * "/analytics/getAveragePriceByModel/?markId=7&modelId=70&year=2019".
     */
    private val requests = mutableListOf<String>()
    /**
     * Read on each request, so setting it before execute changes only later replies.
     */
    private var status = 200
    /**
     * Port 0 picks a free port, used in the base URL below.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            // The same body is sent for every status, so at 500 only the status makes the call
            // fail.
            val answer = """{"status":"ok","data":{"som":150000000,"ue":12000,"title":"Average"}}""".toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }
    /**
     * Uses a plain ObjectMapper and one instance for the whole test, so values chosen by several
     * choose calls build up here.
     */
    private val currentAdvert = DefaultPostCurrentAdvertRepository(
        CurrentAdvertCacheDataSource(),
        CurrentAdvertCacheAnalyticsDataSource(),
        DefaultCurrentAdvertLocalDataSource(
            ApplicationProvider.getApplicationContext(), PostParameterValueMapper(ObjectMapper())
        )
    )
    /**
     * Holds PostAveragePriceData on success and Exception on failure, so a test can check both how
     * many calls there were and their kind.
     */
    private val results = mutableListOf<Any>()
    /**
     * Each callback only records its argument.
     */
    private val presenter = object : GetAveragePricePresenter {
        override fun onGetAveragePriceSuccess(averagePriceData: PostAveragePriceData) { results += averagePriceData }
        override fun onGetAveragePriceFailed(error: Exception) { results += error }
    }

    /**
     * Paired with LocaleHelper.destroy in stop, so every test starts from an initialized helper.
     */
    @Before
    fun start() = LocaleHelper.init(ApplicationProvider.getApplicationContext())

    @After
    fun stop() {
        LocaleHelper.destroy()
        // Each test instance creates its own server, so it is stopped at once.
        server.stop(0)
    }

    /**
     * A new use case per call over the same currentAdvert; the base URL ends in "/" so Retrofit
     * resolves the data source's relative paths against it.
     */
    private fun useCase() = GetAveragePriceUseCase(
        DefaultPostAveragePriceRepository(
            Retrofit.Builder()
                .baseUrl("http://127.0.0.1:${server.address.port}/")
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(PostAveragePriceDataSource::class.java),
            PostAveragePriceDataMapper(AveragePriceRangeMapper())
        ),
        currentAdvert
    )

    /**
     * Turns each name/value pair into a SavedPostParameter and saves them together.
     */
    private fun choose(vararg values: Pair<String, PostParameterValue>) =
        currentAdvert.setSavedValues(values.map { SavedPostParameter(it.first, it.second) })

    @Test
    fun averagePriceIsLoadedForChosenBrandModelAndYear() {
        // Per the asserted query, auto.car.mm gives markId, auto.cat.mm gives modelId and year
        // gives year.
        choose(
            "auto.car.mm" to PostParameterValue.IntValue(7),
            "auto.cat.mm" to PostParameterValue.IntValue(70),
            "year" to PostParameterValue.StringValue("2019"),
        )

        // The assertions that follow rely on execute having made the request and called the
        // presenter before it returns.
        useCase().execute(presenter)

        assertEquals("/analytics/getAveragePriceByModel/?markId=7&modelId=70&year=2019", requests.single())
        val price = results.single() as PostAveragePriceData
        // som maps to uzsPrice and ue maps to usdPrice.
        assertEquals(150000000L, price.uzsPrice)
        assertEquals(12000L, price.usdPrice)
        assertEquals("Average", price.title)
    }

    @Test
    fun noYearAsksNothingAndAServerErrorIsReported() {
        // Without a year the use case sends no request and calls neither callback.
        choose("auto.car.mm" to PostParameterValue.IntValue(7), "auto.cat.mm" to PostParameterValue.IntValue(70))
        useCase().execute(presenter)
        assertTrue(requests.isEmpty() && results.isEmpty())

        // The brand and model from the first choose are kept: the query still has markId=7 and
        // modelId=70, and complectation adds positionId=3 before year.
        choose("year" to PostParameterValue.StringValue("2019"), "auto.car.complectation" to PostParameterValue.IntValue(3))
        // Only the next reply is a server error.
        status = 500
        useCase().execute(presenter)
        assertEquals("/analytics/getAveragePriceByModel/?markId=7&modelId=70&positionId=3&year=2019", requests.single())
        // The failed request is reported through onGetAveragePriceFailed.
        assertTrue(results.single() is Exception)
    }
}
