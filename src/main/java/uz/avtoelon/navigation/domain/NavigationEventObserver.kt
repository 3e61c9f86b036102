/*
 * Receives navigation events; returning true makes the repository stop offering that event.
 */
package uz.avtoelon.navigation.domain

interface NavigationEventObserver {
    fun notify(navigationEvent: NavigationEvent): Boolean
}
