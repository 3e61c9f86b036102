/*
 * Opens the messages tab as a FlowFragment showing the conversations list.
 */
package uz.avtoelon.navigation.navigation.navigator

import androidx.fragment.app.Fragment

import uz.avtoelon.navigation.navigation.Messages
import uz.avtoelon.navigation.navigation.flow.FlowRouter

class MessagesNavigator : ScreenNavigator() {

    override fun getNavigationFragment(): Fragment = FlowRouter().createFragment(Messages())
}
