package kz.albevo.message.conversation

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.presentation.AuthActivity
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.imageviewer.presentation.ImageViewerFragment
import kz.albevo.message.R
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationActivity
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.LoadCareServiceActivity
import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.domain.model.price.CurrencyPrice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import server.Server
import uz.avtoelon.launcher.connectNetwork
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import kz.albevo.authentication.R as AuthR

/**
 * Jobs 53 and 54, the started app's chat with the backend stand-in, each case on its own advert's
 * thread: a text to an advert's owner reaches the server and the owner's reply arrives over the live
 * connection; a photo shows and opens; a voice message downloads and plays; the care bot's question
 * grid asks the bot.
 */
@RunWith(RobolectricTestRunner::class)
class ChatBubblesTest {

    private lateinit var token: String

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    private fun http(method: String, path: String, body: ByteArray? = null, type: String? = null): String {
        val connection = URL("http://127.0.0.1:${Server.port}$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (::token.isInitialized) connection.setRequestProperty("X-AUTH-TOKEN", token)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", type)
            connection.outputStream.use { it.write(body) }
        }
        return connection.inputStream.bufferedReader().readText()
    }

    /** Starts the app on the stand-in, user 1 signed in. */
    /** Starts the app on the stand-in, online. */
    private fun startOnServer(): Application {
        ShadowChoreographer.setPaused(true)
        Server.startIfFree()
        connectNetwork(ApplicationProvider.getApplicationContext())
        return startApp()
    }

    /** Signs in on the server with [form] (a login and its password or code); gives the token. */
    private fun signIn(form: String) = Regex("\"token\":\"([^\"]+)\"").find(http("POST", "/login.json", form.toByteArray(), FORM))!!.groupValues[1]

    private fun startSignedIn(): Application {
        val context = startOnServer()
        token = signIn("login=aziz@example.com&password=secret1")
        GlobalContext.get().get<CredentialStorage>().write(Credential(1, token))
        return context
    }

    private fun View.buttons(): List<Button> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).buttons() } else listOfNotNull(this as? Button)

    private fun View.find(id: Int): View? =
        if (this.id == id) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(id) } }

    /** The chat about [advert], opened as its "write to the seller" opens it. */
    private fun openChat(context: Application, advert: ConversationAdvertData) = Robolectric.buildActivity(
        ConversationActivity::class.java, ConversationRouter().createIntent(context, advert, MessageSource.FromAdvert, null, null)
    ).setup().get()

    @Test
    fun textReachesTheSellerAndTheReplyArrivesLive() {
        val context = startOnServer()
        // User 1 signs in on the app's own screen.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthRouter().createIntent(context, "advert_message", true)).setup().get()
        auth.findViewById<EditText>(AuthR.id.layout_auth_login_input_field).setText("aziz@example.com")
        auth.findViewById<View>(AuthR.id.layout_auth_login_next_button).performClick()
        idleUntil { auth.findViewById<View>(AuthR.id.layout_auth_email_password_input_field)?.isShown == true }
        auth.findViewById<EditText>(AuthR.id.layout_auth_email_password_input_field).setText("secret1")
        auth.findViewById<View>(AuthR.id.layout_auth_email_login_button).performClick()
        idleUntil { User.getCurrentUser() != null }
        token = GlobalContext.get().get<CredentialStorage>().read()!!.token

        val chat = openChat(context, ConversationAdvertData("Kia Sportage", 107, 2, 3, CurrencyPrice(33000, "1"), null))
        chat.findViewById<EditText>(R.id.layout_send_message_input_edit_text).setText("Is it still for sale?")
        chat.findViewById<View>(R.id.layout_send_message_send_button).performClick()
        val threads = "/ms/messages/v1/messages/getAllThreads.json"
        idleUntil { "Is it still for sale?" in http("GET", threads) }
        val thread = Regex("\\{\"id\":(\\d+),\"advert_id\":107").find(http("GET", threads))!!.groupValues[1]

        // The owner, user 3, signs in with the SMS code that the server writes to its output, and replies.
        val output = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(output, true))
        try { http("POST", "/id/sendCode.json", "login=nodira@example.com".toByteArray(), FORM) } finally { System.setOut(console) }
        val code = Regex("SMS code for nodira@example.com: (\\d+)").find(output.toString())!!.groupValues[1]
        token = signIn("login=nodira@example.com&code=$code")
        http("POST", "/v1/messages/send.json", "thread_id=$thread&type=message&message=Yes%2C+it+is".toByteArray(), FORM)
        idleUntil { "Yes, it is" in chat.window.decorView.shownTexts() }

        assertTrue(chat.window.decorView.shownTexts().toString(), listOf("Is it still for sale?", "Yes, it is").all { it in chat.window.decorView.shownTexts() })
    }

    @Test
    fun photoMessageShowsInTheChatAndOpens() {
        val context = startSignedIn()
        val part = "--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"photo.png\"\r\nContent-Type: image/png\r\n\r\n"
        http("POST", "/v1/messages/send.json?type=image&advert_id=104", part.toByteArray() + File("stubs/server/photo.png").readBytes() + "\r\n--b--\r\n".toByteArray(), "multipart/form-data; boundary=b")

        val chat = openChat(context, ConversationAdvertData("Hyundai Elantra", 104, 2, 3, CurrencyPrice(165000000, "2"), null))
        val root = chat.window.decorView
        idleUntil { (root.find(R.id.layout_message_image_view) as? ImageView)?.drawable != null }

        val photo = root.find(R.id.layout_message_image_view) as ImageView
        assertTrue(photo.isShown)
        assertFalse(root.find(R.id.layout_message_image_progress_bar)!!.isShown)
        (photo.parent as View).performClick()
        idleUntil { chat.supportFragmentManager.fragments.any { it is ImageViewerFragment } }
        assertTrue(chat.supportFragmentManager.fragments.any { it is ImageViewerFragment })
    }

    @Test
    fun careBotQuestionButtonAsksTheBot() {
        val context = startSignedIn()
        val load = Robolectric.buildActivity(LoadCareServiceActivity::class.java, LoadCareServiceRouter().createIntent(context, MessageSource.FromCabinet)).setup()
        idleUntil { load.get().isFinishing }
        val threadId = shadowOf(load.get()).resultIntent.getLongExtra("key_care_service_id", -1)
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, ConversationRouter().createIntent(context, threadId, MessageSource.FromCabinet)).setup().get()
        idleUntil { chat.window.decorView.buttons().any { it.isShown && it.text == "Как поднять объявление?" } }
        val thread = "/ms/messages/v1/messages/getThread.json?thread_id=$threadId"
        val answer = "Откройте объявление в профиле и выберите услугу «Поднять в поиске»."
        val answers = { http("GET", thread).split(answer).size }
        val before = answers()

        chat.window.decorView.buttons().filter { it.isShown }.first { it.text == "Как поднять объявление?" }.performClick()

        // The bot answers that question in the thread.
        idleUntil { answers() > before }
        assertTrue(answers() > before)
    }

    @Test
    fun voiceMessageDownloadsAndPlays() {
        val context = startSignedIn()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(7000, 0) }
        val body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"voice.m4a\"\r\nContent-Type: audio/mp4\r\n\r\nvoice\r\n--b--\r\n"
        assertTrue(http("POST", "/v1/messages/send.json?advert_id=102&type=audio&audio_length=7", body.toByteArray(), "multipart/form-data; boundary=b").contains("\"ok\""))
        val chat = openChat(context, ConversationAdvertData("Chevrolet Malibu", 102, 2, 2, CurrencyPrice(19800, "1"), null))
        val control = { chat.findViewById<ImageView>(R.id.layout_message_audio_control_button)?.drawable?.let { shadowOf(it).createdFromResId } }
        idleUntil { control() != null }
        assertEquals("00:07", chat.findViewById<TextView>(R.id.layout_message_audio_timeline_text).text.toString())
        assertEquals(R.drawable.ic_message_download_audio, control())

        // The first tap downloads the file, the second plays it.
        chat.findViewById<View>(R.id.layout_message_audio_control_button_container).performClick()
        idleUntil { control() == R.drawable.ic_message_play_audio }
        chat.findViewById<View>(R.id.layout_message_audio_control_button_container).performClick()
        idleUntil { control() == R.drawable.ic_message_pause_audio }
        assertEquals(R.drawable.ic_message_pause_audio, control())
    }
}

private const val FORM = "application/x-www-form-urlencoded"
