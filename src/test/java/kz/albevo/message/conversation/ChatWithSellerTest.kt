package kz.albevo.message.conversation

import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.presentation.AuthActivity
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.message.R
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationActivity
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.domain.model.price.CurrencyPrice
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import server.Server
import uz.avtoelon.launcher.connectNetwork
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import kz.albevo.authentication.R as AuthR

/**
 * Job 53 on the backend stand-in: user 1 signs in, writes to the owner of advert 107 (user 3), the
 * text reaches the server, and the owner's reply arrives in the open chat over its live connection.
 */
@RunWith(RobolectricTestRunner::class)
class ChatWithSellerTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    /** A request to the server as the user of [token]: a GET, or a form POST of [form]. */
    private fun request(path: String, token: String?, form: String? = null): String =
        (URL("http://127.0.0.1:8080$path").openConnection() as HttpURLConnection).run {
            token?.let { setRequestProperty("X-AUTH-TOKEN", it) }
            form?.let { body ->
                requestMethod = "POST"; doOutput = true
                outputStream.use { it.write(body.toByteArray()) }
            }
            inputStream.readBytes().decodeToString()
        }

    @Test
    fun textReachesTheSellerAndTheReplyArrivesLive() {
        ShadowChoreographer.setPaused(true)
        Server.startIfFree()
        val context = startApp()
        connectNetwork(context)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthRouter().createIntent(context, "advert_message", true)).setup().get()
        auth.findViewById<EditText>(AuthR.id.layout_auth_login_input_field).setText("aziz@example.com")
        auth.findViewById<View>(AuthR.id.layout_auth_login_next_button).performClick()
        idleUntil { auth.findViewById<View>(AuthR.id.layout_auth_email_password_input_field)?.isShown == true }
        auth.findViewById<EditText>(AuthR.id.layout_auth_email_password_input_field).setText("secret1")
        auth.findViewById<View>(AuthR.id.layout_auth_email_login_button).performClick()
        idleUntil { User.getCurrentUser() != null }
        val token = GlobalContext.get().get<CredentialStorage>().read()!!.token

        // As the advert's "write to the seller" opens it.
        val advert = ConversationAdvertData("Kia Sportage", 107, 2, 3, CurrencyPrice(33000, "1"), null)
        val chat = Robolectric.buildActivity(
            ConversationActivity::class.java, ConversationRouter().createIntent(context, advert, MessageSource.FromAdvert, null, null)
        ).setup().get()
        chat.findViewById<EditText>(R.id.layout_send_message_input_edit_text).setText("Is it still for sale?")
        chat.findViewById<View>(R.id.layout_send_message_send_button).performClick()
        idleUntil { "Is it still for sale?" in request("/ms/messages/v1/messages/getAllThreads.json", token) }
        val thread = Regex("\\{\"id\":(\\d+),\"advert_id\":107").find(request("/ms/messages/v1/messages/getAllThreads.json", token))!!.groupValues[1]

        // User 3 signs in with the SMS code that the server writes to its output, and replies.
        val output = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(output, true))
        try { request("/id/sendCode.json", null, "login=nodira@example.com") } finally { System.setOut(console) }
        val code = Regex("SMS code for nodira@example.com: (\\d+)").find(output.toString())!!.groupValues[1]
        val seller = Regex("\"token\":\"([^\"]+)\"").find(request("/login.json", null, "login=nodira@example.com&code=$code"))!!.groupValues[1]
        request("/v1/messages/send.json", seller, "thread_id=$thread&type=message&message=Yes%2C+it+is")
        idleUntil { "Yes, it is" in chat.window.decorView.shownTexts() }

        assertTrue(chat.window.decorView.shownTexts().toString(), listOf("Is it still for sale?", "Yes, it is").all { it in chat.window.decorView.shownTexts() })
    }
}
