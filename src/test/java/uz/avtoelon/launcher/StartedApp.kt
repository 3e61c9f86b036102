package uz.avtoelon.launcher

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.MultiInstanceInvalidationService
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import com.squareup.otto.Bus
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor
import kz.albevo.analytics.core.domain.EventsRepository
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.authentication.presentation.AuthActivity
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.sdk.AlbeVoSDK
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.TorvilioBus
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.Server
import uz.avtoelon.AppSettings
import uz.avtoelon.analytics.DefaultAnalyticsFacade
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.database.data.LAST_MODIFIED_DATABASE_KEY
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.main.MainActivity
import kz.albevo.authentication.R as AuthR

/**
 * Starts the real app process as the system does: the manifest's providers run App Startup, which starts Koin.
 * With [host], the app's endpoints point at it, as the developer options' hosts screen stores them, and the
 * device is online.
 */
fun startApp(host: String? = null): Application {
    // As in a new process: no SDK, locale, App Startup or process lifecycle state kept in statics by earlier tests.
    forget(AlbeVoSDK::class.java)
    forget(AppInitializer::class.java)
    forgetProcessLifecycle()
    runCatching { LocaleHelper.destroy() }
    User.setCurrentUser(null)
    forgetBusSubscribers()
    forgetCompose()
    val context = ApplicationProvider.getApplicationContext<Application>()
    // A spinner tells its listener of a selection as on a device, once it is laid out; Robolectric's own tells it at
    // once, inside setSelection (the older wizard's price row sets its currency before it is bound).
    System.setProperty("robolectric.useRealSpinnerSelection", "true")
    // WorkManager too is made afresh, for this app and with its configuration. The system names the app's process
    // after its package (the manifest names no other), which WorkManager takes for its default process: unnamed, as
    // Robolectric leaves it, no work would run.
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
    context.applicationInfo.processName = context.packageName
    if (host != null) with(BuildConfigController) {
        Settings.initialize(AppSettings(context))
        apiEndpoint = host; appEndpoint = "$host/app"; msEndpoint = "$host/ms"; authEndpoint = "$host/id"
        messageEndpoint = host; npsEndpoint = "$host/ms/nps/"
        connectNetwork(context)
    }
    // The system sets where the app's native libraries are; Robolectric leaves it null.
    context.applicationInfo.nativeLibraryDir = File(context.applicationInfo.dataDir, "lib").path
    // The system binds Room's invalidation service (room-runtime's manifest declares it) for LogDatabase.
    val invalidation = Intent(context, MultiInstanceInvalidationService::class.java)
    shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
        invalidation, invalidation.component,
        Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(invalidation)
    )
    // The system creates the manifest's content providers (App Startup's among them) as the app starts.
    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        .forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    // A first start replaces the reference database in its background tasks, then stamps it; a user reaches the
    // database after that, not while its file is deleted.
    val deadline = System.currentTimeMillis() + 10_000
    val settings = GlobalContext.getOrNull()?.get<Settings.Editor>()
    while (settings?.getString(LAST_MODIFIED_DATABASE_KEY, "")?.isEmpty() == true && System.currentTimeMillis() < deadline) Thread.sleep(5)
    return context
}

/**
 * Starts the app on the backend stand-in (stubs/server), unless one already listens, on an online device. Endless
 * animations (a list's progress bars while it loads) ask for a frame at every frame, and Robolectric, which moves its
 * clock on at each frame, would idle for ever: paused, frames run only as far as the test moves the clock.
 */
fun startOnServer(): Application {
    ShadowChoreographer.setPaused(true)
    Server.startIfFree()
    connectNetwork(ApplicationProvider.getApplicationContext())
    return startApp()
}

/** A request to the stand-in as another client sends it: [body] of [type], as the user of [token]; gives the answer. */
fun serverRequest(method: String, path: String, body: ByteArray? = null, type: String? = null, token: String? = null): String {
    val connection = URL("http://127.0.0.1:${Server.port}$path").openConnection() as HttpURLConnection
    connection.requestMethod = method
    token?.let { connection.setRequestProperty("X-AUTH-TOKEN", it) }
    if (body != null) {
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", type)
        connection.outputStream.use { it.write(body) }
    }
    return connection.inputStream.bufferedReader().readText()
}

/**
 * A host before the stand-in, as a slow or a broken network: a request waits while [held] says so of its address, is
 * failed (503) when [failed] says so, and is otherwise passed on to the stand-in as it came, with its headers and body.
 */
fun relayHost(held: (URI) -> Boolean = { false }, failed: (URI) -> Boolean = { false }): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange ->
            while (held(exchange.requestURI)) Thread.sleep(10)
            if (failed(exchange.requestURI)) {
                exchange.sendResponseHeaders(503, -1)
                exchange.close()
                return@createContext
            }
            val connection = URL("http://127.0.0.1:${Server.port}${exchange.requestURI}").openConnection() as HttpURLConnection
            connection.requestMethod = exchange.requestMethod
            connection.instanceFollowRedirects = false
            exchange.requestHeaders.filterKeys { it != "Accept-encoding" }.forEach { (name, values) -> values.forEach { connection.addRequestProperty(name, it) } }
            val body = exchange.requestBody.readBytes()
            if (body.isNotEmpty()) connection.apply { doOutput = true }.outputStream.use { it.write(body) }
            val answer = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            connection.headerFields.filterKeys { it != null && it.lowercase() !in setOf("content-length", "transfer-encoding", "connection") }
                .forEach { (name, values) -> exchange.responseHeaders[name] = values }
            exchange.sendResponseHeaders(connection.responseCode, if (answer.isEmpty()) -1 else answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

/** Signs in on the stand-in as another client does, with [form] (a login and its password or code); gives the token, if it signs in. */
fun serverToken(form: String): String? =
    Regex("\"token\":\"([^\"]+)\"").find(serverRequest("POST", "/login.json", form.toByteArray(), "application/x-www-form-urlencoded"))?.groupValues?.get(1)

/** Runs [action] and gives the SMS code that the stand-in writes to its output for [login] (with none, for the first login it writes). */
fun smsCode(login: String? = null, action: () -> Unit): String {
    val output = ByteArrayOutputStream()
    val console = System.out
    System.setOut(PrintStream(output, true))
    try { action() } finally { System.setOut(console) }
    return Regex("SMS code for ${login?.let(Regex::escape) ?: "[^:]*"}: (\\d+)").find(output.toString())!!.groupValues[1]
}

/** The device is online: its active network has the internet, validated, which Robolectric's network lacks. */
fun connectNetwork(context: Application) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val internet = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
}

/** Ends the process's state, so that later tests of this JVM start as in a new process. */
fun stopApp() {
    // No window of this app stays to be laid out by a later test's frames (its views would read this test's app).
    WindowManagerGlobal.getInstance().let { windows -> windows.viewRootNames.map(windows::getRootView).forEach { windows.removeView(it, true) } }
    // The process's WorkManager ends with it: it starts no more work, not even the work that a later start enqueues in
    // the same database, which that start's WorkManager runs.
    WorkManagerImpl.getInstance()?.schedulers?.filterIsInstance<GreedyScheduler>()
        ?.forEach { GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, false) }
    forgetProcessLifecycle()
    forgetAnalyticsInjections()
    stopKoin()
    LocaleHelper.destroy()
    forget(AlbeVoSDK::class.java)
    forget(AppInitializer::class.java)
}

/** The process's lifecycle is one per JVM: no started activity and no observer of an earlier test's app, as in a new process. */
private fun forgetProcessLifecycle() = ProcessLifecycleOwner.get().let { owner ->
    mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(owner))
        .forEach { (name, value) -> owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value) }
}

/**
 * Compose keeps one UI dispatcher and one snapshot system per process. An earlier test's end dropped the message and
 * frame that the dispatcher waits for (it would post none again, and no later Compose screen would show its state),
 * while its work and the snapshot observers of its screens stay. Drops them all, as in a new process: the dispatcher
 * holds no work and waits for nothing, no observer of an earlier screen is called, and the next screen starts
 * Compose's snapshot notifier again.
 */
private fun forgetCompose() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
    synchronized(field("lock").get(dispatcher)) {
        (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
        listOf("toRunOnFrame", "spareToRunOnFrame").forEach { (field(it).get(dispatcher) as MutableList<*>).clear() }
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { field(it).setBoolean(dispatcher, false) }
    }
    val manager = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
    listOf("started", "sent").forEach { (manager.getDeclaredField(it).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false) }
    val snapshots = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt")
    listOf("applyObservers", "globalWriteObservers").forEach { snapshots.getDeclaredField(it).apply { isAccessible = true }.set(null, emptyList<Any>()) }
    // The global snapshot keeps the write observers it was taken with: takes a new one.
    Snapshot.registerGlobalWriteObserver {}.dispose()
}

/**
 * The process-wide analytics facade keeps what it injected on its first event; lets it inject
 * again from the next test's Koin, as in a new process.
 */
fun forgetAnalyticsInjections() {
    val facade = DefaultAnalyticsFacade.instance
    mapOf("eventsRepository" to EventsRepository::class, "remoteConfigParamsDataSource" to ExperimentsRemoteConfigParamsDataSource::class)
        .forEach { (name, type) ->
            facade.javaClass.getDeclaredField("$name\$delegate").apply { isAccessible = true }
                .set(facade, lazy { GlobalContext.get().get<Any>(type, null, null) })
        }
}

/**
 * Requests are answered on Dispatchers.IO, and with frames paused fragment commits run only as the
 * clock moves: moves the main looper's clock on until [done], for at most 10 s.
 */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    do shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) while (!done() && System.currentTimeMillis() < deadline)
}

/** Opens the main screen from the launcher intent, the language having been chosen on an earlier launch. */
fun openMainScreen(context: Application): MainActivity {
    GlobalContext.get().get<FirstLaunchRepository>().setNotFirstRun()
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
    return Robolectric.buildActivity(MainActivity::class.java, launch).create().start().postCreate(null).resume().visible().get()
}

/** The texts of the shown text views under this view, in layout order. */
fun View.shownTexts(): List<String> =
    if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else listOfNotNull((this as? TextView)?.takeIf { it.isShown }?.text?.toString())

/** Signs [login] in with [password] on the app's own sign-in screen, as a user does, until the app has the user. */
fun signInOnAuthScreen(context: Application, login: String, password: String) {
    val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthRouter().createIntent(context, "settings", true)).setup().get()
    auth.findViewById<EditText>(AuthR.id.layout_auth_login_input_field).setText(login)
    auth.findViewById<View>(AuthR.id.layout_auth_login_next_button).tapDrawn()
    val signIn = auth.findViewById<View>(AuthR.id.layout_auth_email_login_button)
    idleUntil { signIn.seen() }
    auth.findViewById<EditText>(AuthR.id.layout_auth_email_password_input_field).setText(password)
    signIn.tap()
    idleUntil { User.getCurrentUser() != null }
}

/** Whether this view shows on the screen with a size, as a user sees it. */
fun View.seen() = isShown && width > 0 && height > 0

/** Taps this view as a finger does: a finger reaches only a shown view that has a size on the screen. */
fun View.tap() {
    val name = runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)
    check(seen()) { "$name can't be tapped: shown $isShown, ${width}x$height" }
    performClick()
}

/** Taps this view once the screen has drawn it (for at most 10 s of the looper's clock), as [tap] does. */
fun View.tapDrawn() {
    idleUntil { seen() }
    tap()
}

/** The screen on top: the view of the last visible fragment, not counting a dialog (the survey that a list may open over it). */
fun FragmentActivity.topScreen(): View? = supportFragmentManager.all().lastOrNull { it.isVisible && it !is DialogFragment }?.view

/**
 * Taps [text] on the screen on top once it is drawn there, as a finger does: the nearest view around the text that takes
 * taps. Gives the screen it was tapped on.
 */
fun FragmentActivity.tapOnTop(text: String): View {
    idleUntil { topScreen()?.all().orEmpty().any { it is TextView && it.seen() && it.text.toString() == text } }
    val screen = topScreen()!!
    val view = screen.all().last { it is TextView && it.isShown && it.text.toString() == text }
    generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.tap()
    return screen
}

/** A view and every view below it. */
fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } }.orEmpty())

/** The fragments under this manager, theirs too. */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** The texts that a view tree holds, its Compose views' too. */
fun View.texts(): List<String> = when (this) {
    is ViewRootForTest -> semanticsOwner.unmergedRootSemanticsNode.texts()
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

/**
 * Runs the frame that a device's display would run for Compose: its process-wide dispatcher waits for a message
 * and a frame that an earlier test's end dropped from the looper, and then posts none again.
 */
fun composeFrame() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    (AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher) as Choreographer.FrameCallback)
        .doFrame(System.nanoTime())
}

/** The semantics nodes of the Compose views under this view. */
@OptIn(ExperimentalComposeUiApi::class)
fun View.composeNodes(): List<SemanticsNode> = if (this is ViewRootForTest) {
    // Robolectric draws no frames, in which Compose measures what changed.
    measureAndLayoutForTest()
    generateSequence(listOf(semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
} else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).composeNodes() } }.orEmpty()

/** The process-wide bus keeps no subscriber of an earlier test's app, as in a new process. */
private fun forgetBusSubscribers() = listOf("handlersByType", "producersByType").forEach {
    (Bus::class.java.getDeclaredField(it).apply { isAccessible = true }.get(TorvilioBus.getBus()) as MutableMap<*, *>).clear()
}

private fun forget(type: Class<*>) = type.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
