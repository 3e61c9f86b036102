/*
 * Runs PayPaidPackageUseCase over DefaultSetServiceRepository on the app's API client, pointed at
 * a local HTTP server whose reply body each test sets. The init block starts the SDK, the API
 * client and a current user before any call; stop clears the user, the locale helper and the
 * server. The presenter records one label per outcome, so several payments can be checked as one
 * ordered list. The expected outcomes are: an ok status succeeds, another status or an unknown
 * error code fails, error_code 101 means not enough money, and a stopped server means no
 * connection.
 */
package uz.avtoelon.newpayment.domain

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import androidx.test.core.app.ApplicationProvider
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.AlbeVoSDK
import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.auth.BasicNetworkCredentials
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.api.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.launcher.DATABASE_CREDENTIALS
import uz.avtoelon.paymentmethods.data.DefaultSetServiceRepository
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/** Pay for a service of my advert from the balance (POST /v1/user/setService.json). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayPaidPackageTest {

    /**
     * The reply body is read at every request, so changing it between calls changes the next
     * answer.
     */
    private var body = """{"status":"ok"}"""
    /**
     * Each request as method, URI and body, URL-decoded.
     */
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += URLDecoder.decode(
                "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}", "UTF-8"
            )
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * Payment details for advert 42 in storage "live" with service "up"; the request is expected
     * to carry these three values.
     */
    private val details = PaymentDetailsViewData(5000, 42L, "live", "up", "balance", "cabinet")
    private val results = mutableListOf<String>()
    /**
     * Presenter that appends one label per callback. Four payments giving four labels shows that
     * each execute calls exactly one of them.
     */
    private val presenter = object : PayPaidPackagePresenter {
        override fun onPaymentSuccess(paymentDetailsViewData: PaymentDetailsViewData) { results += "success" }
        override fun onPaymentFailed(paymentDetailsViewData: PaymentDetailsViewData) { results += "failed" }
        override fun onNoConnection() { results += "no connection" }
        override fun onNotEnoughMoneyOrUnauthorizedUser(paymentDetailsViewData: PaymentDetailsViewData) { results += "not enough" }
    }

    init {
        val url = "http://127.0.0.1:${server.address.port}"
        // As the launch does: the SDK holds the signed-in user's token store.
        AlbeVoSDK.init(
            AlbeVoSDKConfig.Builder().context(ApplicationProvider.getApplicationContext())
                .networkCredentials(BasicNetworkCredentials(url, url, url, "avtoelon", "app", "key"))
                .databaseCredentials(DATABASE_CREDENTIALS).createConfig()
        )
        // API client on the local server; pay() reads it back through getInstance.
        AvtoelonApiClient.init(NetworkManagerBuilder(url).build(), null)
        // Sets a current user for the call; stop clears it again so it does not reach other tests.
        User.setCurrentUser(User(7, 1, "a@b.c", "me", "1", "r", true, 0, "", null))
    }

    @After
    fun stop() {
        User.setCurrentUser(null)
        LocaleHelper.destroy()
        server.stop(0)
    }

    // As PaymentMethodsModule wires it, on the API client the app starts with.
    private fun pay() = PayPaidPackageUseCase(DefaultSetServiceRepository(AvtoelonApiClient.getInstance()))
        .execute(details, presenter)

    @Test
    fun theServiceIsSetOnTheAdvertAndSucceeds() {
        pay()

        assertEquals(listOf("success"), results)
        val request = requests.single()
        // Only the parts of the request are checked, not their order in the query.
        assertEquals(true, request.startsWith("POST /v1/user/setService.json?"))
        assertEquals(true, request.contains("storageId=live") && request.contains("id=42") && request.contains("up"))
    }

    @Test
    fun notOkIsAFailureAndCode101IsNotEnoughMoney() {
        // The server answers, but with a status other than ok, so the test expects a failure.
        body = """{"status":"pending"}"""
        pay()
        // Error code 101 is expected to reach the not-enough-money callback.
        body = """{"error_code":101,"error":"balance"}"""
        pay()
        body = """{"error_code":5,"error":"other"}"""
        pay()
        // With the server stopped, the last call cannot connect, and the test expects
        // onNoConnection.
        server.stop(0)
        pay()

        assertEquals(listOf("failed", "not enough", "failed", "no connection"), results)
    }
}
