/*
 * Base for navigation events: two events are equal exactly when their runtime classes match,
 * whatever their fields hold.
 */
package uz.avtoelon.navigation.domain

abstract class NavigationEvent {
    override fun equals(other: Any?): Boolean {
        if (other !is NavigationEvent) return false
        return other.javaClass == javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
