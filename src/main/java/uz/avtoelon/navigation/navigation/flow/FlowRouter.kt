/*
 * Creates a FlowFragment carrying the given tab screen in its arguments under
 * BOTTOM_TAB_SCREEN_KEY.
 */
package uz.avtoelon.navigation.navigation.flow

import android.os.Bundle

import java.io.Serializable

import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.ui.fragment.BaseFragment

const val BOTTOM_TAB_SCREEN_KEY = "bottom_tab_screen"

class FlowRouter {

    fun createFragment(bottomTabScreen: BottomTabScreen): BaseFragment =
        FlowFragment().apply {
            arguments = Bundle().apply {
                // The screen must implement Serializable, or this cast throws ClassCastException.
                putSerializable(BOTTOM_TAB_SCREEN_KEY, bottomTabScreen as Serializable)
            }
        }
}
