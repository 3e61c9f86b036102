package uz.avtoelon.paymentmethods

import android.app.Application
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.paymentmethods.domain.model.SettingsCardListItemData

/** Job 49: manage saved cards — list them and delete one on the pay host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentSavedCardsTest {

    private val host = LocalPayHost()

    @After
    fun stop() = host.close()

    @Test
    fun savedCardsAreListedAndOneIsDeleted() {
        host.body = """{"status":"ok","data":[{"id":"5","firstSix":"860012","lastFour":"4242","expireAt":"12/27","type":"uzcard"},{"id":"6"}]}"""
        val repository = host.repository()

        val cards = (repository.getUserSavedCards() as Response.Success).result
        host.body = """{"status":"ok"}"""
        val deleted = repository.deleteUserSavedCard(5L)

        assertEquals(
            listOf(
                SettingsCardListItemData("5", "860012", "4242", "12/27", "uzcard"),
                SettingsCardListItemData("6", "", "", "", "")
            ),
            cards
        )
        assertEquals(Response.successUnit, deleted)
        assertEquals(
            listOf("GET /pay/v1/user/getUserCards.json", "POST /pay/v1/user/deleteUserCard.json cardId=5"),
            host.requests
        )
    }

    @Test
    fun anAnswerWithoutCardsIsAnEmptyList() {
        host.body = """{"status":"ok","data":null}"""

        assertEquals(Response.Success(emptyList<SettingsCardListItemData>()), host.repository().getUserSavedCards())
    }

    @Test
    fun refusedRequestsBecomeTheirOwnErrors() {
        host.status = 401
        host.body = """{"message":"no"}"""
        val list = host.repository().getUserSavedCards() as Response.Error
        host.status = 404
        val delete = host.repository().deleteUserSavedCard(5L) as Response.Error

        assertTrue(list.error is AuthenticationException)
        assertEquals("Error authorize again", list.error.message)
        assertTrue(delete.error is NotFoundException)
    }
}
