/*
 * Records the order in which bottom tabs were visited, most recent last, and reports the selected
 * tab to listeners. Adding a tab that is already recorded moves it to the end, so each tab appears
 * at most once; Post screens are never recorded. Removing a tab reports whichever tab is now last.
 * Registering a listener sends the current tab to all registered listeners.
 */
package uz.torvilio.navigation.navigation.recorder

import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.navigation.navigation.Post
import uz.torvilio.navigation.view.TabScreenFlowListener

private const val MIN_SCREEN_COUNT_FOR_PREVIOUS_SCREEN = 2
private const val SHIFT_LEFT = 1

internal class DefaultTabScreenFlowRecorder : TabScreenFlowRecorder {

    private val screenFlowList = mutableListOf<BottomTabScreen>()
    private var tabScreenFlowListeners = mutableListOf<TabScreenFlowListener>()

    override fun addTabScreenFlowListener(tabScreenFlowListener: TabScreenFlowListener) {
        tabScreenFlowListeners.add(tabScreenFlowListener)
        // fragments with TabScreen should respond to changes when
        // the view has been recreated, so notify listeners about the last screen
        if (screenFlowList.isNotEmpty()) tabScreenFlowListeners.forEach {
            it.onSelectedTabChange(screenFlowList.last())
        }
    }

    override fun removeTabScreenFlowListener(tabScreenFlowListener: TabScreenFlowListener) {
        tabScreenFlowListeners.remove(tabScreenFlowListener)
    }

    override fun addScreen(tabScreen: BottomTabScreen) {
//        when the post is added to the main tab stack, the check is probably not needed
        if (tabScreen is Post) return
        // For example, the history [Home, Messages] plus Home becomes [Messages, Home].
        if (screenFlowList.contains(tabScreen)) screenFlowList.remove(tabScreen)

        screenFlowList.add(tabScreen)
        tabScreenFlowListeners.forEach { it.onSelectedTabChange(tabScreen) }
    }

    override fun removeScreen(tabScreen: BottomTabScreen) {
        screenFlowList.remove(tabScreen)
        // Nothing is sent once the list is empty, so listeners keep the last tab they were given.
        if (screenFlowList.isEmpty()) return
        tabScreenFlowListeners.forEach { it.onSelectedTabChange(screenFlowList.last()) }
    }

    override fun getCurrentScreen(): BottomTabScreen? {
        if (screenFlowList.isEmpty()) return null

        return screenFlowList.last()
    }

    override fun getPreviousScreen(): BottomTabScreen? {
        // With [Home, Messages, Profile], lastIndex is 2, so the result is index 1, Messages.
        // Fewer than two entries give null.
        if (getScreenCount() < MIN_SCREEN_COUNT_FOR_PREVIOUS_SCREEN) return null

        return screenFlowList[screenFlowList.lastIndex - SHIFT_LEFT]
    }

    override fun getScreenCount(): Int {
        return screenFlowList.size
    }

    /**
     * Listeners are not notified when the history is cleared.
     */
    override fun clearScreenHistory() {
        screenFlowList.clear()
    }
}
