/*
 * Checks that the eligibility use case reports to analytics whether notifications are enabled and
 * which channels can show. A local repository built from the app's channel and group mappers reads
 * the Robolectric notification manager. A reflection proxy stands in for the analytics facade and
 * turns each sendEvent call into a "name:values" string. The test first creates the channels and
 * groups, then runs the use case once with notifications on and once after switching them off.
 */
package uz.avtoelon.push.notificationeligibility

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.push.notificationeligibility.data.DefaultNotificationsEligibilityAnalyticsRepository
import uz.avtoelon.push.notificationeligibility.data.NotificationChannelGroupInfoMapper
import uz.avtoelon.push.notificationeligibility.data.NotificationChannelInfoMapper
import uz.avtoelon.push.notificationeligibility.domain.AreNotificationsEnabledUseCase
import uz.avtoelon.push.notificationeligibility.domain.repository.NotificationEligibilityLocalRepository

/** The app reports whether notifications are on and which channels can show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationEligibilityTest {

    private val manager = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(NotificationManager::class.java)

    private val sent = mutableListOf<String>()

    /**
     * The proxy handles every facade method, but it records only sendEvent calls whose second
     * argument is an array of parameters.
     */
    private val analytics = java.lang.reflect.Proxy.newProxyInstance(
        AnalyticsFacade::class.java.classLoader, arrayOf(AnalyticsFacade::class.java)
    ) { _, method, args ->
        if (method.name == "sendEvent" && args[1] is Array<*>) {
            // The parameter values are joined with ", ", so the values true and [News] become
            // "true, [News]".
            sent += "${args[0]}:" + (args[1] as Array<*>).joinToString { (it as EventParameter).value }
        }
        // Any call on the facade returns null.
        null
    } as AnalyticsFacade

    /** The system's channel state, read through the app's mappers. */
    private val system = object : NotificationEligibilityLocalRepository {
        // One channel mapper serves both the plain channel list and the group mapper, so channels
        // are mapped the same way in both.
        private val channelMapper = NotificationChannelInfoMapper()
        override fun areNotificationsEnabled() = manager.areNotificationsEnabled()
        override fun getNotificationChannelGroupInfoList() =
            manager.notificationChannelGroups.map(NotificationChannelGroupInfoMapper(channelMapper)::map)
        override fun getNotificationChannelInfoList() = manager.notificationChannels.map(channelMapper::map)
    }

    private val useCase = AreNotificationsEnabledUseCase(system, DefaultNotificationsEligibilityAnalyticsRepository(analytics))

    @Test
    fun reportsEnabledChannelsOutsideBlockedGroups() {
        // The chat group is blocked, so the high-importance messages channel inside it is expected
        // to be left out.
        manager.createNotificationChannelGroup(NotificationChannelGroup("chat", "Chat").apply { setBlocked(true) })
        manager.createNotificationChannel(NotificationChannel("news", "News", NotificationManager.IMPORTANCE_DEFAULT))
        // IMPORTANCE_NONE makes this channel one that cannot show.
        manager.createNotificationChannel(NotificationChannel("off", "Off", NotificationManager.IMPORTANCE_NONE))
        manager.createNotificationChannel(
            NotificationChannel("messages", "Messages", NotificationManager.IMPORTANCE_HIGH).apply { group = "chat" }
        )

        useCase.exploreNotificationEnabledStatus()
        // Switching notifications off between the two runs gives the second event its false state.
        shadowOf(manager).setNotificationsEnabled(false)
        useCase.exploreNotificationEnabledStatus()

        // Only News passes because it is neither importance none nor in a blocked group. Once
        // notifications are off, the state is false and the list is empty.
        assertEquals(listOf("push_notification_state:true, [News]", "push_notification_state:false, []"), sent)
    }
}
