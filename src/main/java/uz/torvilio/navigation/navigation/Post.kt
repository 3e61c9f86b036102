/*
 * Post tab screen without arguments whose navigator getter returns a new EmptyNavigator each time.
 */
package uz.torvilio.navigation.navigation

import uz.torvilio.navigation.navigation.navigator.EmptyNavigator
import uz.torvilio.navigation.navigation.navigator.ScreenNavigator

class Post : BottomTabScreen() {

    override val tag: String
        get() = POST_TAG

    override val navigator: ScreenNavigator
        get() = EmptyNavigator()


}
