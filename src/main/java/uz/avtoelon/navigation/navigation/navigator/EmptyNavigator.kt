/*
 * Navigator whose tab shows a blank placeholder fragment instead of a FlowFragment.
 */
package uz.avtoelon.navigation.navigation.navigator

import androidx.fragment.app.Fragment

import uz.avtoelon.navigation.navigation.flow.EmptyFragment

class EmptyNavigator : ScreenNavigator() {

    override fun getNavigationFragment(): Fragment = EmptyFragment()
}
