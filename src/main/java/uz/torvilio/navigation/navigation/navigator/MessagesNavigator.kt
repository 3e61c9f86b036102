/*
 * A navigator for the messages flow. Each read of navigationFragment creates a fragment for a
 * fresh Messages value through a new FlowRouter.
 */
package uz.torvilio.navigation.navigation.navigator

import androidx.fragment.app.Fragment
import uz.torvilio.navigation.navigation.Messages
import uz.torvilio.navigation.navigation.flow.FlowRouter

internal class MessagesNavigator : ScreenNavigator() {

    override val navigationFragment: Fragment
        get() {
            return FlowRouter().createFragment(Messages())
        }
}
