/*
 * The contract for recording which bottom tabs were visited and telling TabScreenFlowListener
 * instances about selection changes. The current and previous screens are read from that history.
 */
package uz.torvilio.navigation.navigation.recorder

import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.navigation.view.TabScreenFlowListener

interface TabScreenFlowRecorder {

    fun addTabScreenFlowListener(tabScreenFlowListener: TabScreenFlowListener)
    fun removeTabScreenFlowListener(tabScreenFlowListener: TabScreenFlowListener)
    /**
     * Records a tab as the latest visited screen.
     */
    fun addScreen(tabScreen: BottomTabScreen)
    fun removeScreen(tabScreen: BottomTabScreen)

    /**
     * Returns the most recently recorded screen, or null if there is none
     */
    fun getCurrentScreen(): BottomTabScreen?
    fun getPreviousScreen(): BottomTabScreen?
    fun getScreenCount(): Int
    fun clearScreenHistory()
}
