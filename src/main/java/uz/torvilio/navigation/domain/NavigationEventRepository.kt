/*
 * Contract for posting navigation events and for registering or removing observers that consume
 * them.
 */
package uz.torvilio.navigation.domain

interface NavigationEventRepository {

    fun addEvent(navigationEvent: NavigationEvent)

    fun subscribeToEvents(navigationEventObserver: NavigationEventObserver)

    fun unsubscribeFromEvents(navigationEventObserver: NavigationEventObserver)
}
