/*
 * Creates a new main-page compose fragment on each call.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.ui.fragment.BaseFragment

class MainPageRouter {

    fun createFragment(): BaseFragment {
        return MainPageComposeFragment()
    }
}
