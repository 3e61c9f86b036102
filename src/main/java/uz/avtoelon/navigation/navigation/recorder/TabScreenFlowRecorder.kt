/*
 * Defines how the order of visited bottom tab screens is tracked, which screens are current and
 * previous, and how registered TabScreenFlowListener instances learn of the selected tab.
 */
package uz.avtoelon.navigation.navigation.recorder

import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.view.TabScreenFlowListener

interface TabScreenFlowRecorder {

    fun addTabScreenFlowListener(tabScreenFlowListener: TabScreenFlowListener)

    fun removeTabScreenFlowListener(tabScreenFlowListener: TabScreenFlowListener)

    fun addScreen(tabScreen: BottomTabScreen)

    fun removeScreen(tabScreen: BottomTabScreen)

    val currentScreen: BottomTabScreen?

    val previousScreen: BottomTabScreen?

    fun getScreenCount(): Int

    fun clearScreenHistory()
}
