package kz.albevo.message.conversation

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.message.R
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationActivity
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.LoadCareServiceActivity
import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import kz.albevo.sdk.util.domain.model.price.CurrencyPrice
import org.junit.After
import org.junit.Assert.assertEquals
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
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** The started app's chat with the backend stand-in: the care bot's question grid asks the bot; a voice message downloads and plays. */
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
    private fun startSignedIn(): Application {
        ShadowChoreographer.setPaused(true)
        Server.startIfFree()
        connectNetwork(ApplicationProvider.getApplicationContext())
        val context = startApp()
        val login = http("POST", "/login.json", "login=aziz@example.com&password=secret1".toByteArray(), "application/x-www-form-urlencoded")
        token = Regex("\"token\":\"([^\"]+)\"").find(login)!!.groupValues[1]
        GlobalContext.get().get<CredentialStorage>().write(Credential(1, token))
        return context
    }

    private fun View.buttons(): List<Button> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).buttons() } else listOfNotNull(this as? Button)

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
        val advert = ConversationAdvertData("Chevrolet Malibu", 102, 2, 2, CurrencyPrice(19800, "1"), null)
        val chat = Robolectric.buildActivity(
            ConversationActivity::class.java, ConversationRouter().createIntent(context, advert, MessageSource.FromAdvert, null, null)
        ).setup().get()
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
