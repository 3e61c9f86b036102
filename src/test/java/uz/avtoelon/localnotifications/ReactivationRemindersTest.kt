/*
 * Tests reminder scheduling against a WorkManager that is rebuilt for each test and whose executor
 * drops every worker. Enqueued work therefore stays ENQUEUED and can be counted by tag. The data
 * source reads its texts through Russian resources and reads the last shown reminder through the
 * delay persistence repository. That repository decides the order in which reminders come back.
 * The three tests check the count after repeated initialisation, the rotation of delays and ids,
 * and what the delegate does with expired and still-valid input.
 */
package uz.avtoelon.localnotifications

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkInfo
import java.util.Locale
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.localnotifications.data.repositories.DefaultLocalNotificationDelayPersistenceRepository
import uz.avtoelon.localnotifications.data.repositories.DefaultLocalNotificationRepository
import uz.avtoelon.localnotifications.data.repositories.datasource.HardcodedReactivationLocalNotificationDataSource
import uz.avtoelon.localnotifications.data.workmanagers.DefaultSendLocalNotificationWithDelayDelegate
import uz.avtoelon.localnotifications.data.workmanagers.LocalNotificationInitializer
import uz.avtoelon.localnotifications.data.workmanagers.REACTIVATION_LOCAL_NOTIFICATION_WORKER_TAG
import uz.avtoelon.localnotifications.data.workmanagers.SendLocalNotificationDelegate

/** Local re-activation reminders scheduled as tagged one-time work. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReactivationRemindersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /** Workers are never run here; WorkManager's own tasks run on one background thread. */
    private val noWorkers = Executor { }
    private lateinit var workManager: WorkManager

    /**
     * A fixed Russian locale, so reminder texts resolve the same whatever the test machine's
     * locale is.
     */
    private val resources = LocaleResourceManager(context, SingleLocaleRepository(Locale("ru")))

    /**
     * The same instance feeds the data source and the test, so a mark the test saves changes the
     * order that dataSource returns.
     */
    private val marks = DefaultLocalNotificationDelayPersistenceRepository(context)

    private val dataSource = HardcodedReactivationLocalNotificationDataSource(resources, marks)

    @Before
    fun setUp() {
        // WorkManager keeps its instance in statics across Robolectric tests: start each test afresh.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(
            context,
            Configuration.Builder().setExecutor(noWorkers).setTaskExecutor(Executors.newSingleThreadExecutor()).build()
        )
        workManager = WorkManager.getInstance(context)
    }

    /**
     * Only ENQUEUED infos count; no worker ever runs here, so scheduled reminders stay in that
     * state, while work cancelled by a later run leaves it.
     */
    private fun scheduled(): List<WorkInfo> =
        workManager.getWorkInfosByTag(REACTIVATION_LOCAL_NOTIFICATION_WORKER_TAG).get()
            .filter { it.state == WorkInfo.State.ENQUEUED }

    @Test
    fun initializerSchedulesFourReminders() {
        val initializer = LocalNotificationInitializer(
            DefaultLocalNotificationRepository(dataSource), workManager, Dispatchers.Unconfined
        )
        runBlocking { initializer.initialize() }
        // The task executor has one thread, so the work-info query queued behind the enqueue sees
        // it, and get() waits for that query.
        assertEquals(4, scheduled().size)

        // A second start replaces the set instead of stacking another copy.
        runBlocking { initializer.initialize() }
        // A count of 8 here would mean the second run added its copies beside the first set.
        assertEquals(4, scheduled().size)
    }

    @Test
    fun nextReminderAfterLastShownComesFirst() {
        // With id 2 marked as last shown, the next reminder should be the third.
        marks.saveLastShownReactivationNotificationId(2)

        val reminders = dataSource.getReactivationLocalNotifications()

        // The delays are consistent with an order of 8, 11, 14, 17 rotated to start after the
        // second reminder (14, 17, then 8, 11); ids are numbered 1 to 4 in the new order.
        assertEquals(listOf(14L, 17L, 8L, 11L), reminders.map { it.delay.value })
        assertEquals(listOf(1, 2, 3, 4), reminders.map { it.id })
        assertEquals("avtoelonuzapp://a/new", reminders[1].deeplink)
    }

    @Test
    fun expiredReminderIsDroppedAndValidOneSentOrDeferred() {
        val sent = mutableListOf<Data>()
        val delegate = DefaultSendLocalNotificationWithDelayDelegate(
            context, workManager,
            object : SendLocalNotificationDelegate {
                override fun sendNotification(context: Context, inputData: Data) { sent += inputData }
            }
        )

        // Data with an id but no validity time counts as expired: nothing is sent and no
        // time-shifted unique work is queued.
        delegate.processLocalNotification(Data.Builder().putInt("local_notification_id", 1).build())
        assertTrue(sent.isEmpty())
        assertTrue(workManager.getWorkInfosForUniqueWork("REACTIVATION_LOCAL_NOTIFICATION_TIME_SHIFTED").get().isEmpty())

        // Valid for one more hour (3,600,000 ms), the reminder must end up either sent at once or
        // deferred into the unique time-shifted work.
        delegate.processLocalNotification(
            Data.Builder().putLong("local_notification_valid_until", System.currentTimeMillis() + 3_600_000).build()
        )
        val deferred = workManager.getWorkInfosForUniqueWork("REACTIVATION_LOCAL_NOTIFICATION_TIME_SHIFTED").get()
        // A sum of 1 accepts either outcome but rejects both or neither.
        assertEquals(1, sent.size + deferred.size)
    }
}
