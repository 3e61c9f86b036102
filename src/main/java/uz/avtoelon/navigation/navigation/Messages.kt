/*
 * Messages tab screen; its navigator getter builds a new MessagesNavigator on every read.
 */
package uz.avtoelon.navigation.navigation

import uz.avtoelon.navigation.navigation.navigator.MessagesNavigator
import uz.avtoelon.navigation.navigation.navigator.ScreenNavigator

class Messages : BottomTabScreen() {

    override val tag: String
        get() = MESSAGES_TAG

    override val navigator: ScreenNavigator
        get() = MessagesNavigator()
}
