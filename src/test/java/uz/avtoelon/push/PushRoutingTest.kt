package uz.avtoelon.push

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kz.albevo.pushsubscriber.data.SharedPreferencesPushTokenRepository
import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Which display path a received push takes (the custom and default display use cases sit on
 * AvtoelonNotificationManager, not built yet, so they are recorded here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushRoutingTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val shown = mutableListOf<String>()

    /**
     * The name is recorded before any throw, so a failing display still shows up in shown.
     */
    private fun display(name: String, fails: Boolean = false) = object : ShowNotificationUseCase {
        override fun execute(application: Application, remoteMessage: RemoteMessageData) {
            shown += name
            if (fails) throw IllegalStateException()
        }
    }

    private fun handler(customFails: Boolean) = AvtoelonPushNotificationHandler(
        display("custom", customFails), display("appmetrica"), display("default"),
        SharedPreferencesPushTokenRepository(application), application
    )

    @Test
    fun pushGoesToMatchingDisplay() {
        // A message whose data holds a yamp entry goes to the appmetrica display.
        handler(false).onMessageReceived(RemoteMessageData("t", "b", mapOf("yamp" to "{}")))
        // A message with no title or body and only data goes to the custom display.
        handler(false).onMessageReceived(RemoteMessageData(null, null, mapOf("type" to "advert")))
        assertEquals(listOf("appmetrica", "custom"), shown)
    }

    @Test
    fun failedCustomDisplayFallsBackOnlyForConsolePush() {
        handler(true).onMessageReceived(RemoteMessageData("t", "b", emptyMap()))
        handler(true).onMessageReceived(RemoteMessageData(null, "b", emptyMap()))
        // When the custom display fails, a message with both title and body falls back to default.
        // A message with no title does not fall back.
        assertEquals(listOf("custom", "default", "custom"), shown)
    }
}
