/*
 * Base for serializable bottom-tab destinations, each naming a tag and an optional
 * ScreenNavigator. Equality and hashing use the tag alone, so screens that differ only in their
 * arguments count as the same tab.
 */
package uz.torvilio.navigation.navigation

import uz.torvilio.navigation.navigation.navigator.ScreenNavigator
import java.io.Serializable

abstract class BottomTabScreen : Serializable {

    abstract val tag: String
    /**
     * Nullable in the base, though each subclass shown here returns a fresh navigator on every
     * read.
     */
    abstract val navigator: ScreenNavigator?

    override fun equals(other: Any?): Boolean {
        return if (other is BottomTabScreen) {
            this.tag == other.tag
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }
}

internal const val MESSAGES_TAG = "Messages"
internal const val HOME_TAG = "Home"
internal const val POST_TAG = "Post"
internal const val PROFILE_TAG = "Profile"
internal const val FAVORITES_TAG = "Favorites"
internal const val EMPTY_TAG = ""
