/*
 * Post tab screen whose navigator getter returns a new EmptyNavigator on every read.
 */
package uz.avtoelon.navigation.navigation

import uz.avtoelon.navigation.navigation.navigator.EmptyNavigator
import uz.avtoelon.navigation.navigation.navigator.ScreenNavigator

class Post : BottomTabScreen() {
    override val tag: String
        get() = POST_TAG
    override val navigator: ScreenNavigator
        get() = EmptyNavigator()
}
