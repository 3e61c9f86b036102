/*
 * Receives an external uri and carries out the deeplink presenter's commands: parsing the uri on a
 * loader, toggling progress, starting the first target screen with the rest of the chain attached,
 * or opening the main screen. onStart turns the intent data into a URI and passes it to
 * presenter.onStarted. loadScreenData starts the loader, whose result returns to the presenter
 * through onScreenDataLoaded. The base screen factory lets the presenter build launch and fallback
 * screens and recognise main screen keys.
 */
package uz.avtoelon.deeplink.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.yandex.metrica.YandexMetrica
import java.net.URI
import java.net.URISyntaxException
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenDataResponse
import kz.albevo.deeplink.navigation.ScreenFactory
import kz.albevo.deeplink.parser.ScreenChainUriParser
import kz.albevo.deeplink.presentation.DeeplinkContract
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import uz.avtoelon.R
import uz.avtoelon.main.MainRouter
import uz.avtoelon.ui.BaseActivity

/**
 * initLoader reuses an existing loader with this id, so a repeated loadScreenData call does not
 * start a second parse and its new bundle is ignored.
 */
private const val L_URI_PARSER = 1

/**
 * Keys reported as main screens through isMainScreen; a null key is never contained, so it gives
 * false.
 */
private val MAIN_SCREEN_KEYS = setOf(
    "main",
    "search_result",
    "favorites",
    "cabinet",
    "user_conversations",
    "search_filter"
)

/**
 * Receives external uris and dispatches them to the app screens
 */
class AvtoelonDeeplinkDispatchActivity : BaseActivity(), DeeplinkContract.View {

    /**
     * Analytics
     */
    private val analyticsFacade: AnalyticsFacade by inject()
    private val mainRouter: MainRouter by inject()
    /**
     * Used for dispatching uri data
     */
    private val uriParseCallback: LoaderManager.LoaderCallbacks<ScreenDataResponse> =
        object : LoaderManager.LoaderCallbacks<ScreenDataResponse> {
            // args!! relies on loadScreenData always supplying a bundle; the parser is resolved
            // from the Koin scope each time a loader is created.
            override fun onCreateLoader(id: Int, args: Bundle?) =
                DeeplinkParseLoader(this@AvtoelonDeeplinkDispatchActivity, args!!, getKoinScope().get<ScreenChainUriParser>())

            override fun onLoadFinished(loader: Loader<ScreenDataResponse>, data: ScreenDataResponse) {
                presenter.onScreenDataLoaded(data)
            }

            override fun onLoaderReset(loader: Loader<ScreenDataResponse>) = Unit
        }

    private val baseDataScreenFactory: DeeplinkContract.BaseScreenFactory =
        object : DeeplinkContract.BaseScreenFactory {

            // The launch screen, and for now every fallback screen whatever its url, is the main
            // screen data from the router.
            override fun createLaunchScreen(): ScreenData = mainRouter.createScreenData()

            // todo maybe need handling of fallback screen for website url (or other fallbacks?)
            override fun createFallbackScreen(url: String): ScreenData = createLaunchScreen()

            override fun isMainScreen(key: String?): Boolean = MAIN_SCREEN_KEYS.contains(key)

        }

    // Built on first access, which happens in onStart or later callbacks, so isTaskRoot is read
    // once the activity is running.
    private val presenter: DeeplinkContract.Presenter by lazy {
        AvtoelonDeeplinkPresenter(this, isTaskRoot, baseDataScreenFactory, analyticsFacade)
    }

    /**
     * Current app screen factories
     */
    private val screenFactory: ScreenFactory<*, *> by lazy {
        getKoinScope().get<AvtoelonScreenFactory>()
    }

    /**
     * App ui
     */
    private val progressBar: View? by lazy { findViewById<View>(R.id.activity_deeplink_dispatch_progress_bar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The translucent theme has to be set before super.onCreate to take effect; app opens are
        // reported only on a fresh creation, not after a state restore.
        setTheme(R.style.Base_AppTheme_Translucent)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_torvilio_deeplink_dispatch)

        if (savedInstanceState == null) {
            YandexMetrica.reportAppOpen(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // A malformed uri string is reported through onUriParseError, and onStarted still runs,
        // receiving null; this happens on every start.
        val uri = try {
            URI(intent.data?.toString() ?: "")
        } catch (e: URISyntaxException) {
            presenter.onUriParseError(e)
            null
        }
        presenter.onStarted(uri)
    }

    /**
     * Implemented DeeplinkContract.View methods
     */

    override fun loadScreenData(uri: URI) {
        val bundle = DeeplinkParseLoader.createBundle(uri)
        supportLoaderManager.initLoader(L_URI_PARSER, bundle, uriParseCallback)
    }

    override fun toggleProgress(isLoading: Boolean) {
        progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun openActivityWithChain(screenData: ScreenData, nextScreensChain: List<ScreenData>) {
        // A null intent means the factory has no activity for this screen, so the presenter is
        // told and nothing is started.
        val intent = screenFactory.createActivity(screenData)
        if (intent == null) {
            presenter.onScreenNotFound(screenData)
            return
        }
        // The remaining screens travel with the intent so the opened screen can continue the
        // chain; they are copied into an ArrayList because the extra requires that type.
        intent.putParcelableArrayListExtra("navigator_screens_array_data", ArrayList(nextScreensChain))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    override fun openFragmentWithChain(screenData: ScreenData, nextScreensChain: List<ScreenData>) {
        // Unlike openActivityWithChain, the fragment host intent is used directly, with no
        // not-found path to the presenter.
        screenFactory.createFragmentActivity(screenData).also { intent ->
            intent.putParcelableArrayListExtra("navigator_screens_array_data", ArrayList(nextScreensChain))
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }

    }

    override fun closeScreen() {
        finish()
    }

    override fun openLaunchScreen() {
        // Starts the main screen directly from the router's intent, without a screen chain.
        startActivity(mainRouter.createIntent(this))
    }
}
