/*
 * Runs the database sync against a raw socket server on a daemon thread. The server answers each
 * request with the test's `status` and a fixed Last-Modified header, plus the database bytes only
 * on 200. Each request is recorded as its path and If-Modified-Since value. `setUp` wires
 * Settings, DatabaseManager, the API client, a fresh WorkManager and a global Koin graph, in that
 * order. The tests then run the worker by hand, check which unique work the facade enqueues, and
 * run the settings use case on a 304.
 */
package uz.avtoelon.database.sync

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.di.analyticsCoreModule
import kz.albevo.crashlytics.di.CrashlyticsModule
import kz.albevo.fetcher.di.FetcherModule
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.util.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.database.domain.LastModifiedRepository
import uz.avtoelon.di.AvtoelonApiClientDefinition
import uz.avtoelon.di.DatabaseManagerDefinition
import uz.avtoelon.di.DatabaseSyncManagerDefinition
import uz.avtoelon.di.databaseModule
import uz.avtoelon.launcher.DATABASE_CREDENTIALS
import uz.avtoelon.settings.settinglist.domain.SyncDatabaseUseCase
import uz.avtoelon.settings.settinglist.domain.model.SyncDatabaseResult

/**
 * The sync worker downloads the newer reference database from the API host
 * (`/data/mobile/avtoelon.db`, If-Modified-Since), swaps it in under the content provider and
 * keeps the server's Last-Modified for the next run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseSyncTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Set by a test before it triggers a request, and read by the server thread when it answers.
     */
    private var status = 200
    /**
     * The response body on status 200; it stays empty unless a test builds a server database.
     */
    private var database = ByteArray(0)
    /** A raw host, since the JDK's HttpServer would send the header as "Last-modified". */
    private val server = ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))

    /**
     * The accept loop ends once `server` is closed in `tearDown`. The `accept` call then throws,
     * `runCatching` swallows the error, and the loop condition fails.
     */
    init {
        thread(isDaemon = true) {
            while (!server.isClosed) runCatching {
                server.accept().use { socket ->
                    val head = socket.getInputStream().bufferedReader().lineSequence().takeWhile { it.isNotEmpty() }.toList()
                    // Each entry is the path without its query, a space, and the If-Modified-Since
                    // header's value.
                    requests += head[0].split(" ")[1].substringBefore("?") + " " + head.first { it.startsWith("If-Modified-Since") }.substringAfter(": ")
                    // A 304 or any other status gets an empty body.
                    val body = if (status == 200) database else ByteArray(0)
                    socket.getOutputStream().run {
                        // Content-Length and `Connection: close` tell the client where the
                        // response ends, and the socket is closed after each reply.
                        write("HTTP/1.1 $status X\r\nLast-Modified: Tue, 2 Jan 2024 10:00:00 GMT\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray())
                        write(body)
                        flush()
                    }
                }
            }
        }
    }

    /**
     * Builds the remote-flag module with a fixed map. The `should_use_one_time_work_sync_db` flag
     * chooses between one-time and periodic sync work.
     */
    private fun flags(oneTime: Boolean) = FetcherModule().create(
        { ObjectMapper() }, { mapOf("should_use_one_time_work_sync_db" to oneTime) }
    )

    @Before
    fun setUp() {
        Settings.initialize(AppSettings(context))
        DatabaseManager.initialize(context, DATABASE_CREDENTIALS)
        // The client is pointed at this test's server port and reads from the just-initialised
        // DatabaseManager.
        AvtoelonApiClient.init(NetworkManagerBuilder("http://127.0.0.1:${server.localPort}").build(), DatabaseManager.getInstance())
        // Clears WorkManager's static instance and delegate by reflection.
        // `WorkManager.initialize` refuses to run once an instance exists, and each test needs its
        // own.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        // Enqueued work is never run here; the worker is run by the test itself.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executor { }).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        // The graph is global because the worker, the facade and the use case fetch their
        // dependencies from `GlobalContext`.
        startKoin {
            androidContext(context)
            modules(databaseModule, analyticsCoreModule, CrashlyticsModule().create(), flags(oneTime = true), module {
                single<Settings.Editor> { Settings.getInstance().editor }
                // Not the app-wide instance, whose injected parts would stay bound to this test's Koin.
                single<AnalyticsFacade> { kz.albevo.analytics.core.DefaultAnalyticsFacade() }
                single(definition = AvtoelonApiClientDefinition) bind APIClient::class
                single<DatabaseManager>(definition = DatabaseManagerDefinition)
                factory(definition = DatabaseSyncManagerDefinition)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    /** A database file as the server builds it: the app's asset database with one newer category row. */
    private fun serverDatabase(): ByteArray {
        // The asset database is copied to a file and given one extra row: category 7, version 5,
        // named "cars". Its bytes are what the server returns.
        val file = File(context.cacheDir, "server.db")
        context.assets.open("databases/avtoelon.db").use { input -> file.outputStream().use { input.copyTo(it) } }
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("INSERT INTO category (category_id, category_version, category_name) VALUES (7, 5, 'cars')")
        }
        return file.readBytes()
    }

    private fun koin() = GlobalContext.get()

    @Test
    fun workerFetchesTheNewerDatabaseAndItIsReadThroughTheProvider() {
        database = serverDatabase()
        // Category 7 must be absent locally before the sync, so finding it later proves the
        // downloaded file was swapped in.
        assertEquals(null, DatabaseManager.getInstance().getCategory(7L))

        // The worker as WorkManager's default factory builds it for the enqueued request.
        val wm = WorkManagerImpl.getInstance(context)
        // Parameters for attempt 0 with empty input data. They reuse the test's WorkManager
        // executors, database and factory, so the worker's progress and foreground updaters work.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, Executor { it.run() },
            Dispatchers.Unconfined, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor)
        )
        // `doWork` runs directly and blocks the test until the download and swap finish.
        val result = runBlocking { ParameterDatabaseWorker(context, params).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        // With no stored Last-Modified, the first request's If-Modified-Since is the start of the
        // epoch.
        assertEquals(listOf("/data/mobile/avtoelon.db Thu, 1 Jan 1970 00:00:00 GMT"), requests)
        val category = DatabaseManager.getInstance().getCategory(7L)
        assertEquals(7L to "cars", category.id to category.name)
        // The server's Last-Modified header is stored for the next run's If-Modified-Since.
        assertEquals("Tue, 2 Jan 2024 10:00:00 GMT", koin().get<LastModifiedRepository>().getLastModified())
    }

    @Test
    fun oneTimeSyncRunsAtMostOnceADayAndPeriodicModeReplacesIt() {
        // A successful sync one minute ago is within a day, so the one-time mode enqueues nothing.
        Settings.getInstance().editor.putLong("LAST_SUCCESS_SYNC_DB_TIME", System.currentTimeMillis() - 60_000)
        koin().get<DatabaseSyncFacade>().enqueueDatabaseSynchronizationWork()
        val workManager = WorkManager.getInstance(context)
        assertEquals(0, workManager.getWorkInfosForUniqueWork("ONE_TIME_SYNC_AVTOELON_DB").get().size)

        // Overriding the flag module switches the facade fetched next to periodic mode, which
        // enqueues under its own unique name.
        koin().loadModules(listOf(flags(oneTime = false)), allowOverride = true)
        koin().get<DatabaseSyncFacade>().enqueueDatabaseSynchronizationWork()
        assertEquals(1, workManager.getWorkInfosForUniqueWork("SYNC_AVTOELON_TORVILIO_DB").get().size)
    }

    @Test
    fun settingsSyncReportsNotModifiedAndKeepsTheStoredDate() {
        // The stored date must go out as If-Modified-Since; the server then answers 304 with no
        // body.
        koin().get<LastModifiedRepository>().setLastModified("Mon, 1 Jan 2024 00:00:00 GMT")
        status = 304

        val result = SyncDatabaseUseCase(koin().get(), koin().get()).execute()

        assertEquals(SyncDatabaseResult.NotModified, result)
        assertEquals(listOf("/data/mobile/avtoelon.db Mon, 1 Jan 2024 00:00:00 GMT"), requests)
        // A 304 leaves the stored Last-Modified as it was.
        assertEquals("Mon, 1 Jan 2024 00:00:00 GMT", koin().get<LastModifiedRepository>().getLastModified())
    }
}
