/*
 * Tests the settings screen and its presenter against a local HTTP server and a standalone Koin
 * container, both built when the test class is instantiated. The server logs each request's path
 * and If-Modified-Since header and answers every request with the current `status` and no body.
 * The presenter reports to a recorder view whose calls land in `calls`, so most assertions compare
 * recorded strings. The UI test starts the full application instead and walks every clickable row
 * of the settings screen. The `@After` method tears down the container, locale helper, server and
 * app before the next test.
 */
package uz.avtoelon.settings.settinglist

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.data.storage.PreferenceCredentialStorage
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Setting
import kz.albevo.sdk.api.models.SettingGroup
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.database.data.DefaultLastModifiedRepository
import uz.avtoelon.database.domain.LastModifiedRepository
import uz.avtoelon.di.DatabaseSyncManagerDefinition
import uz.avtoelon.di.UserPropertyProviderDefinition
import uz.avtoelon.di.settingsModule
import uz.avtoelon.launcher.AvtoelonApplication
import uz.avtoelon.launcher.DATABASE_CREDENTIALS
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.signInOnAuthScreen
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn
import uz.avtoelon.launcher.topScreen
import uz.avtoelon.recorder
import uz.avtoelon.settings.settinglist.presentation.SettingsContract
import uz.avtoelon.settings.settinglist.presentation.SettingsPresenter

/**
 * The settings screen opens terms and statement pages, changes the language and syncs the reference DB; on a phone's
 * screen its rows are a finger's height and each opens its screen or dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Status code for every response: 304 by default, switched to 500 partway through the sync
     * test so that only the later asks fail.
     */
    private var status = 304
    /**
     * Each entry is "path header"; a request without If-Modified-Since is logged with the text
     * null.
     */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, read back from `server.address.port` when the API
     * client is built; backlog 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("If-Modified-Since")}"
            // A length of -1 sends headers only, with no body, which fits both 304 and the 500
            // used here.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        // Started during construction, before `koin` below is built, so the client's first ask
        // already finds it listening.
        start()
    }
    private val calls = mutableListOf<String>()
    /**
     * The assertions expect each view call as the method name followed by its arguments, separated
     * by spaces.
     */
    private val view = recorder<SettingsContract.SettingsView>(calls)

    /**
     * The global singletons are set up first, because several definitions below return their
     * instances.
     */
    private val koin = run {
        Settings.initialize(AppSettings(context))
        LocaleHelper.init(context)
        // The API client targets the local server, so the sync asks in the last test reach the
        // handler above.
        AvtoelonApiClient.init(NetworkManagerBuilder("http://127.0.0.1:${server.address.port}").build(), null)
        DatabaseManager.initialize(context, DATABASE_CREDENTIALS)
        // A standalone `koinApplication` is not registered as the global context; it is closed
        // explicitly in `stop`.
        koinApplication {
            androidContext(context)
            // The expected terms and statement URLs all start with this endpoint.
            properties(mapOf("web_view_endpoint_property" to "https://m.site.test"))
            modules(settingsModule, module {
                single<AnalyticsFacade> { recorder(mutableListOf()) }
                single(definition = UserPropertyProviderDefinition)
                single<UserRepository> { recorder(mutableListOf()) }
                // Backed by the "auth" preferences; the terms test writes its credential here
                // before the presenter reads it.
                single<CredentialStorage> { PreferenceCredentialStorage(context.getSharedPreferences("auth", Context.MODE_PRIVATE)) }
                single { LocaleHelper.getInstance() }
                single<APIClient> { AvtoelonApiClient.getInstance() }
                single { DatabaseManager.getInstance() }
                // A factory, so each `get` builds a new sync manager.
                factory(definition = DatabaseSyncManagerDefinition)
                single<LastModifiedRepository> { DefaultLastModifiedRepository(get()) }
                single { CurrencyChangeNotifier() }
            })
        }.koin
    }

    @After
    fun stop() {
        koin.close()
        LocaleHelper.destroy()
        server.stop(0)
        stopApp()
        // Unpauses the choreographer so that no paused state carries into the next test.
        ShadowChoreographer.setPaused(false)
    }

    /**
     * User 1 signed in on the backend stand-in opens the settings from the Profile tab: each row is at least 48 dp high, its texts
     * inset on one line (a value beside its label), and a tap on it opens its screen or dialog.
     */
    @Test
    @Config(application = AvtoelonApplication::class, qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachRowIsAFingersHeightAndOpensItsScreenOrDialog() {
        val app = startOnServer()
        signInOnAuthScreen(app, "aziz@example.com", "secret1")
        val main = openMainScreen(app)
        // Opens the Profile tab; the settings button appears only after that fragment has laid
        // out, hence the wait.
        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).tapDrawn()
        idleUntil { main.findViewById<View>(R.id.layout_cabinet_phone_and_settings_setting_button) != null }
        main.findViewById<View>(R.id.layout_cabinet_phone_and_settings_setting_button).tapDrawn()
        // The phone row shows once its check has answered.
        idleUntil { main.findViewById<RecyclerView>(R.id.fragment_settings_list)?.getChildAt(1)?.seen() == true && main.findViewById<View>(R.id.layout_phone_settings_view)?.seen() == true }

        // For every visible clickable view on the top screen, in the order `all()` yields them,
        // checks its size, taps it and records what opened.
        val opened = main.topScreen()!!.all().filter { it.seen() && it.hasOnClickListeners() }.map { row ->
            val at = { view: View -> IntArray(2).also(view::getLocationOnScreen).toList() }
            val texts = row.all().filter { it is TextView && it.seen() }.map(at)
            assertTrue("${row.shownTexts()} ${row.height} px at ${at(row)}, texts at $texts",
                row.height >= 48 * row.resources.displayMetrics.density && texts.all { it[0] > at(row)[0] && it[1] == texts[0][1] })
            row.tap()
            // A row opens either an activity or a dialog, so the wait ends on whichever comes
            // first.
            idleUntil { shadowOf(main).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.isShowing == true }
            // `nextStartedActivity` consumes the recorded start so the next row's wait doesn't see
            // it; a dialog is named by its first shown text and dismissed so it can't cover the
            // next tap.
            shadowOf(main).nextStartedActivity?.component?.className?.substringAfterLast('.')
                ?: ShadowDialog.getLatestDialog().run { window!!.decorView.shownTexts().first().also { dismiss() } }
        }
        // Eleven entries, one for each clickable row, in screen order.
        assertEquals(
            listOf("PhoneSettingsActivity", main.getString(R.string.fragment_settings_language), main.getString(R.string.currency),
                "GroupSettingsActivity", "GroupSettingsActivity", "PaymentBillActivity", "PaymentSavedCardListActivity",
                main.getString(R.string.fragment_setting_confirmation_dialog_sync_db_title), "AboutAppActivity", "WebActivity",
                main.getString(R.string.fragment_settings_log_out_label)),
            opened
        )
    }

    @Test
    fun termsAndStatementOpenOnTheWebHostAndAConfirmedLanguageIsStoredBeforeTheReload() {
        // Credential id 7 with the token "a b+c", which holds both a space and a plus so the two
        // encodings can be told apart.
        koin.get<CredentialStorage>().write(Credential(7, "a b+c"))
        val presenter = koin.get<SettingsContract.Presenter>().apply { attachView(view) }

        presenter.onTermsOfUseClicked()
        presenter.onPaymentHistoryClicked()
        presenter.onLanguageChangeReloadConfirmed(LocaleHelper.LOCALE_UZ)

        // In the query the token is form-encoded (space to +, + to %2B) while the header keeps it
        // raw; the language is still ru because the switch to uz comes later.
        assertEquals(
            listOf(
                "openTermsOfUse https://m.site.test/wv/articles/agreement/",
                "openPaymentHistory https://m.site.test/wv/statement/?auth=a+b%2Bc&app-language=ru&platform=android " +
                    "{x-auth-token=a b+c, app-language=ru, platform=android}",
                "reloadApplication",
            ),
            calls
        )
        // The chosen language is persisted under "locale_key" in the "localization" preferences as
        // well as applied to LocaleHelper.
        assertEquals("uz", context.getSharedPreferences("localization", Context.MODE_PRIVATE).getString("locale_key", null))
        assertEquals(LocaleHelper.LOCALE_UZ, LocaleHelper.getInstance().locale)
    }

    /** The groups that the server sends, in its order, are the rows in that order: a tap on each opens its own group. */
    @Test
    fun theGroupsAreRowsInTheServersOrder() {
        val presenter = koin.get<SettingsContract.Presenter>().apply { attachView(view) }
        // Three groups whose Russian, Uzbek and English labels all equal their names, so each
        // one's name can be found in the recorded calls.
        val settings = listOf("push", "email", "sms").map { name ->
            Setting().apply { group = SettingGroup().apply { this.name = name; labelRus = name; labelUzb = name; labelEng = name } }
        }

        // `getHandledSettings` returns a nullable list, asserted non-null here, and wraps it as a
        // successful response.
        presenter.onSettingsLoaded(Response(presenter.getHandledSettings(settings)!!))
        (0 until presenter.count).forEach(presenter::settingsSelected)

        // Each `openSettings` call ends in its group's name, so the last word gives the order the
        // taps opened them.
        assertEquals(listOf("push", "email", "sms"), calls.filter { it.startsWith("openSettings ") }.map { it.substringAfterLast(' ') })
    }

    /** The presenter as the module builds it, with its coroutines run in place. */
    private fun presenter() = SettingsPresenter(
        koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
        "https://m.site.test", Dispatchers.Unconfined, Dispatchers.Unconfined
    ).apply { attachView(view) }

    @Test
    fun syncAsksWithTheStoredDateAndAnUnchangedDatabaseIsASuccessButAServerErrorIsShown() {
        // With the default 304 the first sync counts as a success even though no new data arrives.
        presenter().onSyncDbConfirmed()
        status = 500
        presenter().onSyncDbConfirmed()

        // The sync path is built from the configured database name.
        val path = "/data/mobile/${DATABASE_CREDENTIALS.databaseName}"
        val title = context.getString(R.string.fragment_setting_confirmation_dialog_sync_db_title)
        // The first three calls cover the 304 run: progress on, progress off, success.
        assertEquals(
            listOf("toggleCenterProgress true", "toggleCenterProgress false", "showSyncDbSuccess"),
            calls.take(3)
        )
        // Neither answer stores a new date: both asks carry the epoch.
        assertEquals(listOf("$path Thu, 1 Jan 1970 00:00:00 GMT"), requests.distinct())
        // The 500 run starts at `calls[3]`; only its end is checked: progress off, then an error
        // carrying the dialog title and the status code.
        assertEquals("toggleCenterProgress false", calls[4])
        assertTrue(calls[5], calls[5].startsWith("showSyncDbError $title ") && "500" in calls[5])
    }
}
