/*
 * Turns a deeplink URI into a chain of screens to open. onStarted asks the view to load screen
 * data, and the view reports back through onScreenDataLoaded, onScreenNotFound or onUriParseError.
 * With loaded data, the first screen of the chain, or a fallback screen, is opened as an activity
 * or a fragment, the rest of the chain is handed along with it, and the deeplink view is closed.
 * isRootTask decides whether the launch screen is put in front of the chain or the main screen is
 * skipped, and the launch screen is only ever opened when isRootTask is true.
 */
package kz.albevo.deeplink.presentation

import java.net.URI
import java.net.URISyntaxException
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenDataResponse
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.sdk.util.Logger

private const val TAG = "DeeplinkPresenter"

/**
 * @param isRootTask Это значение указывает есть ли в очереди другие активити что бы можно было выполнить popBackStack.
 * Если текущая актиивити не root и deeplink содержит только один нетипичный экран, к примеру LotScreen,
 * то можно просто выполнить Finish активити с помощью закрытия View, иначе вместе LotScreen будет открыт MainScreen.
 * Если актиивити root, то таким образом не будет потеряно существующее состояние MainScreen
*/
open class DeeplinkPresenter(
    private val view: DeeplinkContract.View,
    private val isRootTask: Boolean,
    private val defaultScreenFactory: DeeplinkContract.BaseScreenFactory
) : DeeplinkContract.Presenter {

    /**
     * Built once per presenter. It becomes the first screen when a root task receives a chain that
     * does not start with the main screen.
     */
    private val launchScreenData: ScreenData = defaultScreenFactory.createLaunchScreen()

    override fun onStarted(uri: URI?) {
        // Without a URI nothing is loaded: the launch screen is opened (root task only) and the
        // view closes at once.
        if (uri == null) {
            openLaunchScreen()
            view.closeScreen()
            return
        }

        // Progress stays visible until onScreenDataLoaded hides it; the not-found and parse-error
        // callbacks do not hide it.
        view.toggleProgress(true)
        view.loadScreenData(uri)
    }

    override fun onScreenDataLoaded(screenResponse: ScreenDataResponse) {
        view.toggleProgress(false)
        if (!screenResponse.screenData.isEmpty()) {
            openScreenChain(screenResponse.screenData)
        } else {
            openFallback(screenResponse.fallback)
        }
        // Closing happens after either branch, so the deeplink view never stays on screen once
        // data has arrived.
        view.closeScreen()
    }

    /**
     * Only the launch screen is attempted here; the view is not closed by this callback.
     */
    override fun onScreenNotFound(screenData: ScreenData) {
        Logger.e(TAG, "Can not open screen by screenData = $screenData")
        openLaunchScreen()
    }

    override fun onUriParseError(e: URISyntaxException) {
        Logger.e(TAG, "Uri parse error", e)
    }

    private fun openScreenChain(screensChain: List<ScreenData>) {
        // A null next screen means an empty chain, which falls back to the launch screen.
        val nextScreenData: ScreenData = getNextScreenData(screensChain) ?: run {
            openLaunchScreen()
            return
        }
        // Computed with the same isRootTask and main-screen rules as the next screen, so the first
        // screen is neither lost nor opened twice.
        val nextScreenChain: List<ScreenData> = getNextScreenChain(screensChain)

        when (nextScreenData.type) {
            is ScreenType.Activity -> view.openActivityWithChain(nextScreenData, nextScreenChain)
            is ScreenType.Fragment -> view.openFragmentWithChain(nextScreenData, nextScreenChain)
        }
    }

    private fun openFallback(url: String?) {
        if (url == null) {
            openLaunchScreen()
            return
        }
        // The fallback URL is wrapped into a one-element chain so that it goes through the same
        // root and main-screen rules as a normal chain.
        val screensChain: List<ScreenData> = arrayListOf(defaultScreenFactory.createFallbackScreen(url))
        openScreenChain(screensChain)
    }

    /**
     * Examples: root task with [Lot] gives launchScreenData; non-root with [Main, Lot] gives Lot;
     * any task with [Main] gives Main; non-root with [Lot, X] gives Lot.
     */
    private fun getNextScreenData(screensChain: List<ScreenData>): ScreenData? {
        var nextScreenData: ScreenData? = screensChain.firstOrNull()
        val mainScreen: Boolean = defaultScreenFactory.isMainScreen(nextScreenData?.key)

        // A chain holding only the main screen is opened as is, whatever isRootTask is.
        if (screensChain.size == 1 && mainScreen) {
            return screensChain.getOrNull(0)
        } else if (nextScreenData == null) {
            return null
        } else if (isRootTask && !mainScreen) {
            nextScreenData = launchScreenData
        } else if (!isRootTask && mainScreen) {
            // The size-1 case is handled above, so index 1 exists here and the main screen is
            // skipped.
            nextScreenData = screensChain.getOrNull(1)
        }
        return nextScreenData
    }

    private fun getNextScreenChain(screensChain: List<ScreenData>): List<ScreenData> {
        // An empty chain yields an empty list.
        val firstScreen: ScreenData = screensChain.firstOrNull() ?: return ArrayList()
        val mainScreen: Boolean = defaultScreenFactory.isMainScreen(firstScreen.key)

        return when {
            // Root task, non-main first screen: the whole chain is passed on, because
            // launchScreenData is opened in front of it.
            isRootTask && !mainScreen -> ArrayList(screensChain)
            // Non-root with main first: both the main screen and the screen opened in its place
            // are dropped, so [Main, Lot, X] leaves [X].
            !isRootTask && mainScreen -> getSubArrayListScreeData(2, screensChain)
            else -> getDefaultNextScreenChain(screensChain)
        }
    }

    private fun getDefaultNextScreenChain(screensChain: List<ScreenData>): List<ScreenData> {
        return getSubArrayListScreeData(1, screensChain)
    }

    /**
     * Returns a new ArrayList; when from is at or past the size, for example from 2 on a list of
     * 2, the result is empty.
     */
    private fun getSubArrayListScreeData(from: Int, screensChain: List<ScreenData>): List<ScreenData> {
        return if (screensChain.size > from) {
            ArrayList(screensChain.subList(from, screensChain.size))
        } else {
            ArrayList()
        }
    }

    private fun openLaunchScreen() {
        // When the task is not root, nothing is opened and closing the view is left to reveal what
        // lies beneath.
        if (isRootTask) {
            view.openLaunchScreen()
        }
    }
}
