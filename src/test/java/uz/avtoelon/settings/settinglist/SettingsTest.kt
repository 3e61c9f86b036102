package uz.avtoelon.settings.settinglist

import android.app.Application
import android.content.Context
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
import kz.albevo.sdk.api.APIClient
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
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.database.data.DefaultLastModifiedRepository
import uz.avtoelon.database.domain.LastModifiedRepository
import uz.avtoelon.di.DatabaseSyncManagerDefinition
import uz.avtoelon.di.UserPropertyProviderDefinition
import uz.avtoelon.di.settingsModule
import uz.avtoelon.launcher.DATABASE_CREDENTIALS
import uz.avtoelon.recorder
import uz.avtoelon.settings.settinglist.presentation.SettingsContract
import uz.avtoelon.settings.settinglist.presentation.SettingsPresenter

/** Job 66: the settings screen opens terms and statement pages, changes the language and syncs the reference DB. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var status = 304
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("If-Modified-Since")}"
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        start()
    }
    private val calls = mutableListOf<String>()
    private val view = recorder<SettingsContract.SettingsView>(calls)

    private val koin = run {
        Settings.initialize(AppSettings(context))
        LocaleHelper.init(context)
        AvtoelonApiClient.init(NetworkManagerBuilder("http://127.0.0.1:${server.address.port}").build(), null)
        DatabaseManager.initialize(context, DATABASE_CREDENTIALS)
        koinApplication {
            androidContext(context)
            properties(mapOf("web_view_endpoint_property" to "https://m.site.test"))
            modules(settingsModule, module {
                single<AnalyticsFacade> { recorder(mutableListOf()) }
                single(definition = UserPropertyProviderDefinition)
                single<UserRepository> { recorder(mutableListOf()) }
                single<CredentialStorage> { PreferenceCredentialStorage(context.getSharedPreferences("auth", Context.MODE_PRIVATE)) }
                single { LocaleHelper.getInstance() }
                single<APIClient> { AvtoelonApiClient.getInstance() }
                single { DatabaseManager.getInstance() }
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
    }

    @Test
    fun termsAndStatementOpenOnTheWebHostAndAConfirmedLanguageIsStoredBeforeTheReload() {
        koin.get<CredentialStorage>().write(Credential(7, "a b+c"))
        val presenter = koin.get<SettingsContract.Presenter>().apply { attachView(view) }

        presenter.onTermsOfUseClicked()
        presenter.onPaymentHistoryClicked()
        presenter.onLanguageChangeReloadConfirmed(LocaleHelper.LOCALE_UZ)

        assertEquals(
            listOf(
                "openTermsOfUse https://m.site.test/wv/articles/agreement/",
                "openPaymentHistory https://m.site.test/wv/statement/?auth=a+b%2Bc&app-language=ru&platform=android " +
                    "{x-auth-token=a b+c, app-language=ru, platform=android}",
                "reloadApplication",
            ),
            calls
        )
        assertEquals("uz", context.getSharedPreferences("localization", Context.MODE_PRIVATE).getString("locale_key", null))
        assertEquals(LocaleHelper.LOCALE_UZ, LocaleHelper.getInstance().locale)
    }

    /** The presenter as the module builds it, with its coroutines run in place. */
    private fun presenter() = SettingsPresenter(
        koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
        "https://m.site.test", Dispatchers.Unconfined, Dispatchers.Unconfined
    ).apply { attachView(view) }

    @Test
    fun syncAsksWithTheStoredDateAndAnUnchangedDatabaseIsASuccessButAServerErrorIsShown() {
        presenter().onSyncDbConfirmed()
        status = 500
        presenter().onSyncDbConfirmed()

        val path = "/data/mobile/${DATABASE_CREDENTIALS.databaseName}"
        val title = context.getString(R.string.fragment_setting_confirmation_dialog_sync_db_title)
        assertEquals(
            listOf("toggleCenterProgress true", "toggleCenterProgress false", "showSyncDbSuccess"),
            calls.take(3)
        )
        // Neither answer stores a new date: both asks carry the epoch.
        assertEquals(listOf("$path Thu, 1 Jan 1970 00:00:00 GMT"), requests.distinct())
        assertEquals("toggleCenterProgress false", calls[4])
        assertTrue(calls[5], calls[5].startsWith("showSyncDbError $title ") && "500" in calls[5])
    }
}
