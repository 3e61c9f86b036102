/*
 * Keeps an ordered history of visited bottom tab screens, oldest first and newest last, with each
 * screen held at most once, and tells registered listeners which screen is now on top. addScreen
 * moves a revisited screen to the end, and removeScreen drops a screen and reports the new last
 * entry. currentScreen and previousScreen read the last two entries. Post screens are never
 * recorded.
 */
package uz.avtoelon.navigation.navigation.recorder

import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Post
import uz.avtoelon.navigation.view.TabScreenFlowListener

class DefaultTabScreenFlowRecorder : TabScreenFlowRecorder {

    /**
     * Each screen appears at most once, because addScreen removes an equal entry before appending
     * it again.
     */
    private val screenFlowList = mutableListOf<BottomTabScreen>()

    private var tabScreenFlowListeners = mutableListOf<TabScreenFlowListener>()


    override fun addTabScreenFlowListener(tabScreenFlowListener: TabScreenFlowListener) {
        tabScreenFlowListeners.add(tabScreenFlowListener)
        // Every registered listener, not only the new one, is sent the current top screen; nothing
        // is sent while the history is empty.
        if (screenFlowList.isNotEmpty()) {
            tabScreenFlowListeners.forEach { it.onSelectedTabChange(screenFlowList.last()) }
        }
    }

    override fun removeTabScreenFlowListener(tabScreenFlowListener: TabScreenFlowListener) {
        tabScreenFlowListeners.remove(tabScreenFlowListener)
    }

    override fun addScreen(tabScreen: BottomTabScreen) {
        // A Post screen is neither recorded nor reported to listeners.
        if (tabScreen is Post) return
        // For history [Home, Favorites, Profile], calling addScreen(Favorites) gives [Home,
        // Profile, Favorites].
        if (screenFlowList.contains(tabScreen)) screenFlowList.remove(tabScreen)
        screenFlowList.add(tabScreen)
        tabScreenFlowListeners.forEach { it.onSelectedTabChange(tabScreen) }
    }

    override fun removeScreen(tabScreen: BottomTabScreen) {
        screenFlowList.remove(tabScreen)
        // Once the last screen is removed, no listener is notified.
        if (screenFlowList.isEmpty()) return
        tabScreenFlowListeners.forEach { it.onSelectedTabChange(screenFlowList.last()) }
    }

    override val currentScreen: BottomTabScreen?
        get() = if (screenFlowList.isEmpty()) null else screenFlowList.last()

    override val previousScreen: BottomTabScreen?
        get() = if (getScreenCount() < MIN_SCREEN_COUNT_FOR_PREVIOUS_SCREEN) {
            null
        } else {
            // Takes the second-newest entry: for [Home, Profile, Favorites] this returns Profile.
            screenFlowList[screenFlowList.lastIndex - SHIFT_LEFT]
        }

    override fun getScreenCount() = screenFlowList.size

    /**
     * Listeners are not notified when the history is cleared.
     */
    override fun clearScreenHistory() = screenFlowList.clear()
}

private const val SHIFT_LEFT = 1
private const val MIN_SCREEN_COUNT_FOR_PREVIOUS_SCREEN = 2
