/*
 * Opens a chain of screens one step at a time. The ScreenData list is read from an Intent or
 * Bundle under "navigator_screens_array_data". Its first entry is opened as an activity or
 * fragment, and the remaining entries are stored under the same key on the new intent or fragment
 * arguments, so the next screen can carry on. Nothing is opened unless setCallback has been called
 * first. A fragment that the callback refuses is opened as an activity instead.
 */
package kz.albevo.deeplink.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType

open class DefaultScreenNavigator<I : Intent, F : Fragment>(
    private val isFirstOpen: Boolean,
    private val screenFactory: ScreenFactory<I, F>,
) : ScreenNavigator<Bundle, Intent, F, I> {

    private var navigationCallback: ScreenNavigator.ScreenNavigatorCallback<in I, in F>? = null
    private var screensDataArray: List<ScreenData> = emptyList()

    override fun openScreenChain(intent: Intent?) {
        // A null intent or a missing extra gives an empty list, so initChain then opens nothing.
        screensDataArray = intent?.getParcelableArrayListExtra<ScreenData>(
            "navigator_screens_array_data"
        ) ?: emptyList()
        initChain()
    }

    override fun openScreenChain(bundle: Bundle?) {
        screensDataArray = bundle?.getParcelableArrayList<ScreenData>(
            "navigator_screens_array_data"
        ) ?: emptyList()
        initChain()
    }

    /**
     * Unlike initChain, this skips the isFirstOpen and deferOpening checks, so it opens the stored
     * head whenever the list is non-empty.
     */
    override fun continueOpenScreenChain() {
        if (screensDataArray.isEmpty()) {
            return
        }

        createScreenChain()
    }

    private fun initChain() {
        // When deferOpening returns true, screensDataArray stays stored, so
        // continueOpenScreenChain can open it later.
        if (isFirstOpen && screensDataArray.isNotEmpty()) {
            navigationCallback?.let {
                if (it.deferOpening()) return
            }
            createScreenChain()
        }
    }

    private fun createScreenChain() {
        // For example, with the list [A, B, C], A is opened and [B, C] is passed on to it. With
        // [A], an empty list is passed on.
        val nextScreenSteps = getNextScreenSteps(screensDataArray)
        val currentScreen = screensDataArray.first()

        when (currentScreen.type) {
            is ScreenType.Activity -> createActivityWithChain(currentScreen, nextScreenSteps)

            is ScreenType.Fragment -> createFragmentWithChain(currentScreen, nextScreenSteps)
        }
    }

    private fun createActivityWithChain(
        screenData: ScreenData,
        nextScreensChain: List<ScreenData>
    ) {
        // A null from the factory ends the chain without opening anything.
        screenFactory.createActivity(screenData)?.also {
            openActivity(it, nextScreensChain)
        }
    }

    private fun createFragmentWithChain(
        screenData: ScreenData,
        nextScreensChain: List<ScreenData>
    ) {
        screenFactory.createFragment(screenData)?.also {
            // Existing arguments are kept, and only the chain key is added or overwritten.
            it.arguments = it.arguments ?: Bundle()
            it.arguments!!.putParcelableArrayList(
                "navigator_screens_array_data",
                ArrayList(nextScreensChain)
            )

            // Without a callback, the fragment is built but never shown.
            navigationCallback?.let { callback ->
                if (!callback.openFragment(it)) {
                    screenFactory.createFragmentActivity(screenData).also { activity ->
                        openActivity(activity, nextScreensChain)
                    }
                }
            }
        }
    }

    private fun openActivity(intent: I, nextScreensChain: List<ScreenData>) {
        intent.putParcelableArrayListExtra(
            "navigator_screens_array_data",
            ArrayList(nextScreensChain)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        navigationCallback?.openActivity(intent)
    }

    /**
     * The sublist is copied into a new ArrayList, so the passed chain does not stay a view over
     * the original list.
     */
    private fun getNextScreenSteps(arrayList: List<ScreenData>): List<ScreenData> =
        if (arrayList.size > 1) ArrayList(arrayList.subList(1, arrayList.size)) else arrayListOf()

    override fun setCallback(callback: ScreenNavigator.ScreenNavigatorCallback<in I, in F>) {
        this.navigationCallback = callback
    }
}
