/*
 * Declares a single callback for a change of the selected tab screen.
 */
package uz.torvilio.navigation.view

import uz.torvilio.navigation.navigation.BottomTabScreen

interface TabScreenFlowListener {

    fun onSelectedTabChange(tabScreen: BottomTabScreen)
}
