/*
 * Messages tab screen without arguments; each navigator read constructs a new MessagesNavigator.
 */
package uz.torvilio.navigation.navigation

import uz.torvilio.navigation.navigation.navigator.MessagesNavigator
import uz.torvilio.navigation.navigation.navigator.ScreenNavigator

class Messages : BottomTabScreen() {

    override val tag: String
        get() = MESSAGES_TAG
    override val navigator: ScreenNavigator
        get() = MessagesNavigator()
}
