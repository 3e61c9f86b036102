/*
 * Starts the whole app against a local host that answers the thread list and one thread with fixed
 * JSON, and "{}" for any other path. The test pauses the Choreographer, signs a user in by writing
 * a credential, then opens the main screen and the Messages tab and waits for the last message's
 * text. It then opens the conversation screen the way an advert's "write" button does, and checks
 * that it is resumed, that it asked for the thread by advert id 5, and that the advert's title is
 * shown. `tearDown` undoes the app, the host and the Choreographer pause, in that order.
 */
package kz.albevo.message

import android.view.View
import androidx.lifecycle.Lifecycle
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationActivity
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.sdk.util.domain.model.price.CurrencyPrice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** Signed in, the started app's Messages tab lists the conversations, and a chat opens from an advert. */
@RunWith(RobolectricTestRunner::class)
class MessagesTabTest {

    private val host = LocalApiHost().apply {
        // Both canned threads belong to advert 5, the same id the advert below carries, so the
        // chat finds an existing thread.
        answer = { path ->
            when (path) {
                "/v1/messages/getAllThreads.json" -> """{"nbTotal":1,"threads":[{"id":11,"advert_id":5,"last_message":{"id":99,"text":"Is it sold?"}}]}"""
                "/v1/messages/getThread.json" -> """{"thread":{"id":11,"advert_id":5},"nbMessages":1,"messages":[{"id":99,"text":"Is it sold?","created_at":"2026-12-01 10:00:00"}]}"""
                else -> "{}"
            }
        }
    }

    /**
     * The app is stopped before the host closes, so it makes no more calls to a closed host.
     */
    @After
    fun tearDown() {
        stopApp()
        host.close()
        // Unpausing restores the Choreographer's default for the tests that run after this one.
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun messagesTabListsTheConversationsAndAChatOpensFromAnAdvert() {
        // While paused, frame callbacks run only as the main looper is advanced, which `idleUntil`
        // does.
        ShadowChoreographer.setPaused(true)
        val context = startApp(host.url)
        // The credential is written before the main screen opens, so the screen starts as user 7.
        GlobalContext.get().get<CredentialStorage>().write(Credential(7, "tok7"))
        val main = openMainScreen(context)

        main.findViewById<View>(R.id.bottom_navigation_menu_messages).performClick()
        // Waits until the list row is drawn; the assertion after it repeats the check with the
        // host's requests as the failure message, so a failing run shows what the app asked for.
        idleUntil { "Is it sold?" in main.window.decorView.shownTexts() }
        assertTrue(host.requests.toString(), "Is it sold?" in main.window.decorView.shownTexts())

        // As the details' "write" opens it.
        val advert = ConversationAdvertData("Cobalt", 5, 3, 8, CurrencyPrice(9000, "usd"), null)
        val chat = Robolectric.buildActivity(
            ConversationActivity::class.java, ConversationRouter().createIntent(context, advert, MessageSource.FromAdvert, null, null)
        ).setup().get()
        // The chat's thread request runs asynchronously after `setup()`, so the test waits for it
        // before checking.
        idleUntil { host.requests.any { it.startsWith("GET /v1/messages/getThread.json") } }

        assertEquals(Lifecycle.State.RESUMED, chat.lifecycle.currentState)
        // This prefix depends on the parameter order, limit before advert_id, and the trailing '&'
        // requires at least one more parameter.
        assertTrue(host.requests.toString(), host.requests.any { it.startsWith("GET /v1/messages/getThread.json?limit=20&advert_id=5&") })
        // The advert that the chat is about stands over it.
        assertTrue(chat.window.decorView.shownTexts().toString(), "Cobalt" in chat.window.decorView.shownTexts())
    }
}
