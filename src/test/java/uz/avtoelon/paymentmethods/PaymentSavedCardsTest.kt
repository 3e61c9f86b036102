/*
 * Checks the saved-card calls of the payment repository against LocalPayHost. Listing maps missing
 * card fields to empty strings and a null data to an empty list. Delete posts the card id as a
 * form. 401 and 404 become AuthenticationException and NotFoundException. One test runs the whole
 * app. It signs in with an SMS code and opens saved cards from the Profile tab's settings. It then
 * checks that the empty screen's button sits below the toolbar and that tapping it closes the
 * screen back to the Profile tab.
 */
package uz.avtoelon.paymentmethods

import android.app.Application
import android.view.View
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.launcher.AvtoelonApplication
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.serverRequest
import uz.avtoelon.launcher.serverToken
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.smsCode
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn
import uz.avtoelon.launcher.tapOnTop
import uz.avtoelon.launcher.topScreen
import uz.avtoelon.paymentmethods.domain.model.SettingsCardListItemData
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardListActivity

/**
 * Manage saved cards — list them and delete one on the pay host; with none saved, the screen's button shows
 * below its toolbar and leads on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentSavedCardsTest {

    private val host = LocalPayHost()

    @After
    fun stop() {
        host.close()
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun savedCardsAreListedAndOneIsDeleted() {
        // The second card has only an id; its other fields must map to empty strings.
        host.body = """{"status":"ok","data":[{"id":"5","firstSix":"860012","lastFour":"4242","expireAt":"12/27","type":"uzcard"},{"id":"6"}]}"""
        val repository = host.repository()

        // The cast fails the test if the listing is not a success.
        val cards = (repository.getUserSavedCards() as Response.Success).result
        // The body is swapped before delete, so each call gets its own reply from the same host.
        host.body = """{"status":"ok"}"""
        val deleted = repository.deleteUserSavedCard(5L)

        assertEquals(
            listOf(
                SettingsCardListItemData("5", "860012", "4242", "12/27", "uzcard"),
                SettingsCardListItemData("6", "", "", "", "")
            ),
            cards
        )
        // A successful delete returns the shared Response.successUnit.
        assertEquals(Response.successUnit, deleted)
        // The list call has no form; the delete carries cardId=5 as a form body.
        assertEquals(
            listOf("GET /pay/v1/user/getUserCards.json", "POST /pay/v1/user/deleteUserCard.json cardId=5"),
            host.requests
        )
    }

    /**
     * Нодира (user 3, no card saved) signed in on the stand-in opens Settings → Saved cards from the Profile tab on a
     * phone's screen: the empty view's button shows below the toolbar, not under it, and its tap leads on.
     */
    @Test
    @Config(application = AvtoelonApplication::class, qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withNoCardSavedTheButtonShowsBelowTheToolbarAndLeadsOn() {
        // Starts the full app on the test server and returns its context.
        val app = startOnServer()
        val login = "nodira@example.com"
        // smsCode returns the code sent while its block runs, and the block asks the server to
        // send one for this login.
        val code = smsCode(login) { serverRequest("POST", "/id/sendCode.json", "login=$login".toByteArray(), "application/x-www-form-urlencoded") }
        // User 3, signed in with that code, is stored before the main screen opens.
        GlobalContext.get().get<CredentialStorage>().write(Credential(3, serverToken("login=$login&code=$code")!!))
        val main = openMainScreen(app)
        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).tapDrawn()
        // The settings button appears only once the Profile tab has loaded.
        idleUntil { main.findViewById<View>(R.id.layout_cabinet_phone_and_settings_setting_button) != null }
        main.findViewById<View>(R.id.layout_cabinet_phone_and_settings_setting_button).tapDrawn()
        // Taps the saved-cards entry by its text in the topmost screen.
        main.tapOnTop(main.getString(R.string.fragment_settings_saved_cards_text))
        // peek waits for the start without consuming it; nextStartedActivity then takes the
        // intent.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        // Builds the saved-cards activity from the recorded intent, since Robolectric does not
        // start it on its own.
        val cards = Robolectric.buildActivity(PaymentSavedCardListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val button = cards.findViewById<View>(R.id.activity_payment_saved_card_list_empty_layout_button)
        // Waits until the button is actually seen, so its position reflects a finished layout.
        idleUntil { button.seen() }

        // Index 1 of getLocationOnScreen is the view's top y on screen.
        val top = { view: View -> IntArray(2).also(view::getLocationOnScreen)[1] }
        val toolbar = cards.findViewById<View>(R.id.activity_payment_saved_card_list_toolbar)
        // The button's top must be at or below the toolbar's bottom. For example, a toolbar at 63
        // with height 56 requires the button at 119 or lower.
        assertTrue("button at ${top(button)}, toolbar down to ${top(toolbar) + toolbar.height}", top(button) >= top(toolbar) + toolbar.height)
        button.tap()
        // The screen closes for the Profile tab, which lists her adverts.
        idleUntil { "Мотоцикл Yamaha YBR 125" in main.topScreen()!!.shownTexts() }
        // The button finishes the saved-cards screen, and the Profile tab's content is shown
        // again.
        assertTrue(cards.isFinishing && "Мотоцикл Yamaha YBR 125" in main.topScreen()!!.shownTexts())
    }

    @Test
    fun anAnswerWithoutCardsIsAnEmptyList() {
        // A null data means no cards, not an error.
        host.body = """{"status":"ok","data":null}"""

        assertEquals(Response.Success(emptyList<SettingsCardListItemData>()), host.repository().getUserSavedCards())
    }

    @Test
    fun refusedRequestsBecomeTheirOwnErrors() {
        // One host is used for both calls. The 404 call keeps the same body and changes only the
        // status.
        host.status = 401
        host.body = """{"message":"no"}"""
        val list = host.repository().getUserSavedCards() as Response.Error
        host.status = 404
        val delete = host.repository().deleteUserSavedCard(5L) as Response.Error

        assertTrue(list.error is AuthenticationException)
        // The exception carries this fixed message, not the body's "no".
        assertEquals("Error authorize again", list.error.message)
        assertTrue(delete.error is NotFoundException)
    }
}
