/*
 * Contract for posting navigation events and for adding and removing the observers that receive
 * them.
 */
package uz.avtoelon.navigation.domain

interface NavigationEventRepository {

    fun addEvent(navigationEvent: NavigationEvent)

    fun subscribeToEvents(navigationEventObserver: NavigationEventObserver)

    fun unsubscribeFromEvents(navigationEventObserver: NavigationEventObserver)
}
