/*
 * Receives a deeplink intent, turns its data into a URI and hands it to a presenter, which drives
 * this screen through the DeeplinkContract.View methods implemented here. On every start the URI
 * is sent to analytics and passed to the presenter. The presenter can request parsing through a
 * loader, whose result returns to it via onScreenDataLoaded. It then asks this activity to open an
 * activity or fragment host built by the screen factory, with the remaining screens attached as a
 * list extra, or to open the launch screen.
 */
package uz.torvilio.deeplink.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.yandex.metrica.YandexMetrica

import java.net.URI
import java.net.URISyntaxException

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenDataResponse
import kz.albevo.deeplink.navigation.ScreenFactory
import kz.albevo.deeplink.presentation.DeeplinkContract
import kz.albevo.deeplink.presentation.DeeplinkPresenter
import kz.albevo.remotelogger.RemoteLogger

import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject

import uz.torvilio.R
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.main.MainRouter
import uz.torvilio.ui.BaseActivity
import uz.torvilio.web.WebRouter

// Loader id for parsing the deeplink URI.
private const val L_URI_PARSER = 1

class TorvilioDeeplinkDispatchActivity : BaseActivity(), DeeplinkContract.View {

    /**
     * Lazy so that isTaskRoot is read from a live activity and baseDataScreenFactory, declared
     * further down, is already initialised when the presenter is first used.
     */
    private val presenter: DeeplinkContract.Presenter by lazy {
        DeeplinkPresenter(
            view = this,
            isRootActivity = isTaskRoot,
            screenFactory = baseDataScreenFactory,
            remoteLogger = remoteLogger
        )
    }

    private val screenFactory: ScreenFactory<*, *> by lazy {
        getDefaultScope().get<TorvilioScreenFactory>()
    }

    private val progressBar: ProgressBar? by lazy {
        findViewById<ProgressBar>(R.id.activity_deeplink_dispatch_progress_bar)
    }

    private val analyticsHandler: CrossPlatformAnalyticsHandler by inject()

    private val remoteLogger: RemoteLogger by inject()

    private val mainRouter: MainRouter by inject()

    private val webRouter: WebRouter by inject()

    /**
     * Screens the presenter falls back on: the main screen, or a web screen that opens the given
     * url titled with the app name.
     */
    private val baseDataScreenFactory = object : DeeplinkContract.BaseScreenFactory {
        override fun createLaunchScreen(): ScreenData {
            return mainRouter.createScreenData()
        }

        override fun createFallbackScreen(url: String): ScreenData {
            return webRouter.createScreenData(url, getAppName())
        }
    }

    private val uriParseCallback = object : LoaderManager.LoaderCallbacks<ScreenDataResponse> {
        // args is always the bundle built in loadScreenData, so the non-null assertion holds for
        // this loader.
        override fun onCreateLoader(id: Int, args: Bundle?): DeeplinkParseLoader {
            return DeeplinkParseLoader(
                context = this@TorvilioDeeplinkDispatchActivity,
                args = args!!,
                parser = getDefaultScope().get()
            )
        }

        override fun onLoadFinished(loader: Loader<ScreenDataResponse>, data: ScreenDataResponse) {
            presenter.onScreenDataLoaded(data)
        }

        override fun onLoaderReset(loader: Loader<ScreenDataResponse>) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_torvilio_deeplink_dispatch)
        // Reports an app open only on a fresh creation, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) YandexMetrica.reportAppOpen(this)
    }

    override fun onStart() {
        super.onStart()

        // Missing intent data becomes an empty string, which parses as an empty URI rather than
        // failing. Only a malformed string yields null, after the presenter is told of the error.
        val uri = try {
            URI(intent.data?.toString() ?: "")
        } catch (uriSyntaxError: URISyntaxException) {
            presenter.onUriParseError(uriSyntaxError)
            null
        }

        sendDeepLinkEvent(uri)
        presenter.onStarted(uri)
    }

    override fun loadScreenData(uri: URI) {
        val loaderArgs = DeeplinkParseLoader.createBundle(uri)
        // With a fixed id, initLoader reuses an existing loader and redelivers its last result
        // instead of parsing again, so repeated onStart calls do not reparse.
        supportLoaderManager.initLoader(L_URI_PARSER, loaderArgs, uriParseCallback)
    }

    override fun toggleProgress(isLoading: Boolean) {
        progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun openActivityWithChain(
        screenData: ScreenData,
        nextScreensChain: List<ScreenData>
    ) {
        // The star-projected factory is cast so it accepts ScreenData. A null intent means no
        // screen matches, and the presenter is told instead of starting anything.
        val intent = (screenFactory as ScreenFactory<ScreenData, *>)
            .createActivity(screenData)
            ?: return presenter.onScreenNotFound(screenData)

        // The screens after this one are passed along so the opened screen can continue the chain.
        intent.putParcelableArrayListExtra(
            "navigator_screens_array_data", ArrayList(nextScreensChain)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    override fun openFragmentWithChain(
        screenData: ScreenData,
        nextScreensChain: List<ScreenData>
    ) {
        // Unlike the activity path, the result is used without a null check.
        val intent = screenFactory.createFragmentActivity(screenData)
        intent.putParcelableArrayListExtra(
            "navigator_screens_array_data", ArrayList(nextScreensChain)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    override fun closeScreen() {
        finish()
    }

    override fun openLaunchScreen() {
        startActivity(mainRouter.createIntent(this))
    }

    private fun getAppName() = baseContext.getString(R.string.app_name)

    private fun sendDeepLinkEvent(uri: URI?) {
        // Null only after a URI syntax error, so no event is sent then.
        if (uri == null) return

        val analyticsModel = DeepLinkAnalyticsModel(uri)
        analyticsHandler.sendEvent("deeplink", analyticsModel)
    }

}
