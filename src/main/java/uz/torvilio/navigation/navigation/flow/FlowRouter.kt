/*
 * Builds a FlowFragment whose arguments carry the requested tab screen.
 */
package uz.torvilio.navigation.navigation.flow

import android.os.Bundle
import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.ui.fragment.BaseFragment

/**
 * FlowFragment reads the screen back under this same key and passes it to its view model.
 */
const val BOTTOM_TAB_SCREEN_KEY = "bottom_tab_screen"

class FlowRouter {

    fun createFragment(bottomTabScreen: BottomTabScreen): BaseFragment {
        return FlowFragment().apply {
            arguments = Bundle().apply {
                putSerializable(BOTTOM_TAB_SCREEN_KEY, bottomTabScreen)
            }
        }
    }

}
