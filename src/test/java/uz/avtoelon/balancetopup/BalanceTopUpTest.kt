/*
 * Checks the balance top-up use cases against a local HTTP server. The preset amounts come from
 * one remote path, and a 500 or null data falls back to the local preset list. An entered amount
 * is checked for presence and for a minimum. useCase() builds the options use case fresh each time
 * from four parts: a Retrofit on the server's port, a resource manager fixed to Russian, a remote
 * repository and a local one. The handler serves the current status and body and keeps each
 * request path in order, so a test can change the answer between loads.
 */
package uz.avtoelon.balancetopup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.sdk.util.data.RetrofitUrlAdapter
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.balancetopup.data.BalanceTopUpPriceOptionsDataSource
import uz.avtoelon.balancetopup.data.DefaultBalanceTopUpPriceOptionsRepository
import uz.avtoelon.balancetopup.domain.BalanceTopUpPriceOptionsLocalRepository
import uz.avtoelon.balancetopup.domain.model.BalanceTopUpPriceOptionsData
import uz.avtoelon.balancetopup.domain.model.PriceValidationErrorType
import uz.avtoelon.balancetopup.domain.presenter.BalanceTopUpPriceOptionsPresenter
import uz.avtoelon.balancetopup.domain.presenter.BalanceTopUpPriceValidationPresenter
import uz.avtoelon.balancetopup.domain.usecase.BalanceTopUpPriceOptionsUseCase
import uz.avtoelon.balancetopup.domain.usecase.BalanceTopUpPriceValidationUseCase
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.network.RetrofitExceptionFactory

/** Top up the balance — preset amounts from the pay host, local fallback, amount check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BalanceTopUpTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private var status = 200
    private var body = ""
    private val paths = mutableListOf<String>()

    init {
        // Every path gets the same status and body. Only the path is recorded, without its query.
        server.createContext("/") { exchange ->
            paths += exchange.requestURI.path
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /** Built as BalanceTopUpModule builds it, on the pay Retrofit pointed at the local server. */
    private fun useCase(): BalanceTopUpPriceOptionsUseCase {
        // The server's address passes through RetrofitUrlAdapter before it becomes the base URL.
        val retrofit = Retrofit.Builder()
            .baseUrl(RetrofitUrlAdapter().getAdaptedUrl("http://127.0.0.1:${server.address.port}"))
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
        // Gives RetrofitExceptionFactory its resources, with the locale pinned to "ru".
        val resources = LocaleResourceManager(
            ApplicationProvider.getApplicationContext(), SingleLocaleRepository(Locale("ru"))
        )
        return BalanceTopUpPriceOptionsUseCase(
            DefaultBalanceTopUpPriceOptionsRepository(
                retrofit.create(BalanceTopUpPriceOptionsDataSource::class.java), RetrofitExceptionFactory(resources)
            ),
            BalanceTopUpPriceOptionsLocalRepository()
        )
    }

    /**
     * Relies on execute calling the presenter before it returns. If it doesn't, options stays null
     * and the !! throws.
     */
    private fun loadOptions(): List<Int> {
        var options: List<Int>? = null
        useCase().execute(object : BalanceTopUpPriceOptionsPresenter {
            override fun onPriceOptionsDataLoaded(priceOptionsData: BalanceTopUpPriceOptionsData) {
                options = priceOptionsData.priceOptions
            }
        })
        return options!!
    }

    @Test
    fun presetAmountsComeFromThePayHost() {
        // The test expects the unknown "extra" field not to stop the data from being read.
        body = """{"data":[20000,40000,80000],"extra":1}"""

        assertEquals(listOf(20000, 40000, 80000), loadOptions())
        // A load makes exactly one request, and only to this path.
        assertEquals(listOf("/pay/mobile/getCabinetFillPresetPrices.json"), paths)
    }

    @Test
    fun serverErrorOrMissingAmountsFallBackToLocalPresets() {
        val local = listOf(15_000, 30_000, 50_000)
        // Two cases are checked. Case 1 is status 500 with an error body, and case 2 is status 200
        // with null data. Both give the local presets 15000, 30000 and 50000.
        status = 500
        body = """{"message":"down"}"""
        assertEquals(local, loadOptions())

        status = 200
        body = """{"data":null}"""
        assertEquals(local, loadOptions())
    }

    @Test
    fun enteredAmountMustBePresentAndAtLeastTheMinimum() {
        val results = mutableListOf<String>()
        val presenter = object : BalanceTopUpPriceValidationPresenter {
            override fun onPriceValidationSuccess(price: Int) {
                results += "ok $price"
            }

            override fun onPriceValidationFail(price: Int?, validationErrorType: PriceValidationErrorType) {
                results += "$validationErrorType $price"
            }
        }
        val validation = BalanceTopUpPriceValidationUseCase()
        // null yields EMPTY_PRICE, 499 yields LESS_THAN_MINIMUM_PRICE and 500 succeeds, so 500
        // itself passes the minimum check. The presenter gets one callback per call, in call
        // order.
        listOf(null, 499, 500).forEach { validation.execute(it, presenter) }

        assertEquals(listOf("EMPTY_PRICE null", "LESS_THAN_MINIMUM_PRICE 499", "ok 500"), results)
    }
}
