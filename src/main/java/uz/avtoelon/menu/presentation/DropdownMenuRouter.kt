/*
 * Builds a new DropdownMenuFragment on each call and returns it typed as BaseFragment.
 */
package uz.avtoelon.menu.presentation

import uz.avtoelon.ui.fragment.BaseFragment

class DropdownMenuRouter {

    fun createDropdownMenuFragment(): BaseFragment {
        return DropdownMenuFragment()
    }
}
