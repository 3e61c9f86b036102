/*
 * Tab screen tagged with EMPTY_TAG whose navigator getter builds a new EmptyNavigator on each
 * read.
 */
package uz.torvilio.navigation.navigation

import uz.torvilio.navigation.navigation.navigator.EmptyNavigator
import uz.torvilio.navigation.navigation.navigator.ScreenNavigator

class ExitApplication : BottomTabScreen() {

    override val tag: String
        get() = EMPTY_TAG

    override val navigator: ScreenNavigator
        get() = EmptyNavigator()
}
