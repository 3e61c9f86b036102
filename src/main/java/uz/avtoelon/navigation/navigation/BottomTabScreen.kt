/*
 * Serializable base for bottom tab destinations; each gives a tag and a navigator, and two screens
 * are equal whenever their tags match, so constructor arguments play no part.
 */
package uz.avtoelon.navigation.navigation

import java.io.Serializable

import uz.avtoelon.navigation.navigation.navigator.ScreenNavigator

abstract class BottomTabScreen : Serializable {

    abstract val tag: String

    abstract val navigator: ScreenNavigator

    override fun equals(other: Any?): Boolean {
        val otherScreen = other as? BottomTabScreen ?: return false
        return tag == otherScreen.tag
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }
}
