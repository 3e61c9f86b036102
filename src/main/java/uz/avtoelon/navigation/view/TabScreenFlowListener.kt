/*
 * Defines a callback that receives the tab screen that has become current in the recorded tab
 * history.
 */
package uz.avtoelon.navigation.view

import uz.avtoelon.navigation.navigation.BottomTabScreen

interface TabScreenFlowListener {

    fun onSelectedTabChange(tabScreen: BottomTabScreen)
}
