/*
 * Tab screen tagged with EMPTY_TAG whose navigator getter builds a new EmptyNavigator on every
 * read.
 */
package uz.avtoelon.navigation.navigation

import uz.avtoelon.navigation.navigation.navigator.EmptyNavigator
import uz.avtoelon.navigation.navigation.navigator.ScreenNavigator

class ExitApplication : BottomTabScreen() {
    override val tag: String
        get() = EMPTY_TAG
    override val navigator: ScreenNavigator
        get() = EmptyNavigator()
}
