package kz.albevo.message.conversation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.imageviewer.presentation.ImageViewerFragment
import kz.albevo.message.R
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationActivity
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.sdk.util.domain.model.price.CurrencyPrice
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** Job 54: a photo sent to an advert's chat (the backend stand-in keeps it) shows in the chat, and a tap opens it. */
@RunWith(RobolectricTestRunner::class)
class ChatPhotoTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    private fun post(path: String, token: String?, contentType: String, body: ByteArray): String =
        (URL("http://127.0.0.1:8080$path").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Content-Type", contentType)
            token?.let { setRequestProperty("X-AUTH-TOKEN", it) }
            outputStream.use { it.write(body) }
            inputStream.readBytes().decodeToString()
        }

    private fun View.find(id: Int): View? =
        if (this.id == id) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(id) } }

    @Test
    fun photoMessageShowsInTheChatAndOpens() {
        ShadowChoreographer.setPaused(true)
        Server.startIfFree()
        connectNetwork(ApplicationProvider.getApplicationContext())
        val context = startApp()
        val login = post("/login.json", null, "application/x-www-form-urlencoded", "login=aziz@example.com&password=secret1".toByteArray())
        val token = Regex("\"token\":\"([^\"]+)\"").find(login)!!.groupValues[1]
        GlobalContext.get().get<CredentialStorage>().write(Credential(1, token))
        // User 1 sends a photo about advert 104 of user 3.
        val part = "--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"photo.png\"\r\nContent-Type: image/png\r\n\r\n"
        post("/v1/messages/send.json?type=image&advert_id=104", token, "multipart/form-data; boundary=b",
            part.toByteArray() + File("stubs/server/photo.png").readBytes() + "\r\n--b--\r\n".toByteArray())

        val advert = ConversationAdvertData("Car", 104, 3, 3, CurrencyPrice(9000, "usd"), null)
        val chat = Robolectric.buildActivity(
            ConversationActivity::class.java, ConversationRouter().createIntent(context, advert, MessageSource.FromAdvert, null, null)
        ).setup().get()
        val root = chat.window.decorView
        idleUntil { (root.find(R.id.layout_message_image_view) as? ImageView)?.drawable != null }

        val photo = root.find(R.id.layout_message_image_view) as ImageView
        assertTrue(photo.isShown)
        assertNotNull(photo.drawable)
        assertFalse(root.find(R.id.layout_message_image_progress_bar)!!.isShown)
        (photo.parent as View).performClick()
        idleUntil { chat.supportFragmentManager.fragments.any { it is ImageViewerFragment } }
        assertTrue(chat.supportFragmentManager.fragments.any { it is ImageViewerFragment })
    }
}
