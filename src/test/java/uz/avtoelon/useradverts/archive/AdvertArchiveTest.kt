/*
 * Tests two archive repositories against a local HTTP host. Each test sets the host's status and
 * body before a call, then checks the request line the host recorded and the Response the
 * repository returned. The host is closed after every test.
 */
package uz.avtoelon.useradverts.archive

import android.app.Application
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.create
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.cabinet.data.DefaultUserAdvertPriceAnalyticsSaveRepository
import uz.avtoelon.cabinet.data.UserAdvertPriceAnalyticsSaveDataSource
import uz.avtoelon.cabinet.domain.model.PriceAnalyticsSaveData
import uz.avtoelon.useradverts.archive.data.DefaultSendArchiveReasonRepository

/** Archive my advert — the reason and the sold price go to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertArchiveTest {

    private val host = LocalApiHost()

    @After
    fun stop() = host.close()

    @Test
    fun archiveReasonIsPostedForTheAdvertWhateverTheAnswer() {
        // The host answers 500 with an empty body, yet the reason repository must still return
        // Response.successUnit.
        host.status = 500
        host.body = ""

        val response = DefaultSendArchiveReasonRepository(host.retrofit.create()).sendReason(9L, "sold_on_market")

        // A recorded request is one string of method, path and body; advert id 9 goes into the
        // path and the reason goes into the JSON body.
        assertEquals(listOf("""POST /cabinet/adverts/9/archive/reason {"reason":"sold_on_market"}"""), host.requests)
        assertEquals(Response.successUnit, response)
    }

    @Test
    fun soldPriceIsSavedInTheFormFieldsOrderAndAFailureIsReturned() {
        val repository = DefaultUserAdvertPriceAnalyticsSaveRepository(UserAdvertPriceAnalyticsSaveDataSource(host.retrofit.create()))
        // The five values go out, in this order, as categoryId, advertId, price, currency and
        // archiveReason, as the first recorded request shows.
        val data = PriceAnalyticsSaveData("3", "9", "12000", "1", "sold_on_avtoelon")
        // The first save runs with no status set and an empty body, and must succeed.
        host.body = ""
        val saved = repository.savePrice(data)
        // The second save gets a 500 with a body and must come back as a Response.Error.
        host.status = 500
        host.body = "down"
        val failed = repository.savePrice(data)

        assertEquals(
            "POST /priceAnalytics/save categoryId=3&advertId=9&price=12000&currency=1&archiveReason=sold_on_avtoelon",
            host.requests.first()
        )
        assertEquals(Response.successUnit, saved)
        assertTrue(failed is Response.Error)
    }
}
