/*
 * Checks that the silent push receiver turns a start_ping payload into one unique ping work
 * request and ignores other types and bad payloads. Each test sets up a fresh WorkManager whose
 * worker executor does nothing, so enqueued work stays visible by its unique name without ever
 * running. Each test also starts a Koin context holding a PingatorController, which tearDown stops
 * again. Results are read back by querying WorkManager for each unique work name.
 */
package uz.avtoelon.push

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kz.albevo.pingator.PingatorController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A silent push {type:"start_ping"} enqueues one (non-repeating) ping run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SilentPushPingTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /** Workers are never run here; WorkManager's own tasks run on one background thread. */
    private val noWorkers = Executor { }

    @Before
    fun setUp() {
        // WorkManager keeps its instance in statics across Robolectric tests: start each test afresh.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Clearing the delegate as well makes getInstance return the instance initialized below.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(
            context,
            Configuration.Builder().setExecutor(noWorkers).setTaskExecutor(Executors.newSingleThreadExecutor()).build()
        )
        // Provides the PingatorController through Koin, and stopKoin in tearDown lets the next
        // test start Koin again.
        startKoin { modules(module { single { PingatorController() } }) }
    }

    @After
    fun tearDown() = stopKoin()

    private fun receive(payload: String?) {
        // A null payload leaves the extra out entirely, which covers an intent with no payload at
        // all.
        val intent = Intent().apply { if (payload != null) putExtra(".extra.payload", payload) }
        AvtoelonSilentPushReceiver().onReceive(context, intent)
    }

    private fun pingRuns(name: String): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()

    @Test
    fun startPingPushEnqueuesOneTimePing() {
        receive("""{"type":"start_ping"}""")

        // The one-time run is queued under the unique name, and nothing is queued under the
        // repeating name.
        assertEquals(1, pingRuns("unique_pingator_worker").size)
        assertTrue(pingRuns("repeating_pingator_worker").isEmpty())
    }

    @Test
    fun otherTypesAndBadPayloadsStartNothing() {
        receive("""{"type":"other"}""")
        receive("not json")
        // Three cases share one check: an unknown type, non-JSON text and a missing extra.
        receive(null)

        assertTrue(pingRuns("unique_pingator_worker").isEmpty())
    }

    @Test
    fun parserRejectsNonObjectPayload() {
        val extras = Intent().putExtra(".extra.payload", "[1,2]").extras
        // A JSON array instead of an object makes the parser return null.
        assertNull(PushCommandParser().parse(extras))
    }
}
