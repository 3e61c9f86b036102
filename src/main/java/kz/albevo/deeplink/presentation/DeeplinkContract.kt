/*
 * MVP contract of the deeplink screen. The presenter is started with the link's URI, which may be
 * null. The view loads screen data for a URI and reports back through onScreenDataLoaded,
 * onScreenNotFound or onUriParseError. The presenter then opens one screen and passes on the rest
 * of the chain, or else closes the screen or opens the launch screen.
 */
package kz.albevo.deeplink.presentation

import java.net.URI
import java.net.URISyntaxException
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenDataResponse

interface DeeplinkContract {

    interface View {

        fun loadScreenData(uri: URI)

        fun toggleProgress(isLoading: Boolean)

        /**
         * screenData is opened now; nextScreensChain holds the screens still to be opened after
         * it.
         */
        fun openActivityWithChain(screenData: ScreenData, nextScreensChain: List<ScreenData>)

        fun openFragmentWithChain(screenData: ScreenData, nextScreensChain: List<ScreenData>)

        fun closeScreen()

        fun openLaunchScreen()
    }

    interface Presenter {

        /**
         * The uri is nullable, so the presenter must also handle a start without any link.
         */
        fun onStarted(uri: URI?)

        fun onScreenDataLoaded(screenResponse: ScreenDataResponse)

        fun onScreenNotFound(screenData: ScreenData)

        fun onUriParseError(e: URISyntaxException)
    }

    /**
     * The app's own screens that the presenter opens when a link gives none.
     */
    interface BaseScreenFactory {

        fun createLaunchScreen(): ScreenData

        fun createFallbackScreen(url: String): ScreenData

        fun isMainScreen(key: String?): Boolean
    }
}
