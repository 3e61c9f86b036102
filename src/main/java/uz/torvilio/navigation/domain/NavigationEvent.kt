package uz.torvilio.navigation.domain

/**
 * Subclasses inherit class-based equality, so their fields never affect equals or hashCode.
 */
abstract class NavigationEvent {

    // Events of the same type are treated as equal
    override fun equals(other: Any?): Boolean {
        return other is NavigationEvent && javaClass == other.javaClass
    }

    /**
     * Matches equals: instances of the same class get the same hash.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
