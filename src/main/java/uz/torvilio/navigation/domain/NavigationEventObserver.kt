/*
 * Receiver of navigation events; returning true from notify marks the event consumed.
 */
package uz.torvilio.navigation.domain

interface NavigationEventObserver {

    fun notify(navigationEvent: NavigationEvent): Boolean
}
