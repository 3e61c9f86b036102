/*
 * Delivers navigation events to subscribed observers and parks any event no observer consumes
 * until a later subscriber accepts it. An observer consumes an event by returning true from
 * notify, and delivery stops at the first one that does. Pending events are deduplicated by type,
 * since NavigationEvent equality compares classes, so an unconsumed event whose type is already
 * pending is dropped.
 */
package uz.torvilio.navigation.data

import uz.torvilio.navigation.domain.NavigationEvent
import uz.torvilio.navigation.domain.NavigationEventObserver
import uz.torvilio.navigation.domain.NavigationEventRepository

class TorvilioNavigationEventRepository : NavigationEventRepository {

    private val subscribersList = arrayListOf<NavigationEventObserver>()

    private val pendingEventList = arrayListOf<NavigationEvent>()


    override fun addEvent(navigationEvent: NavigationEvent) {
        subscribersList.forEach {
            if (it.notify(navigationEvent)) return
        }
        // The first pending instance is kept, so its fields win over newer events of the same
        // type.
        if (navigationEvent !in pendingEventList) {
            pendingEventList.add(navigationEvent)
        }
    }

    override fun subscribeToEvents(navigationEventObserver: NavigationEventObserver) {
        if (subscribersList.contains(navigationEventObserver)) return
        subscribersList.add(navigationEventObserver)
        val iterator = pendingEventList.iterator()
        while (iterator.hasNext()) {
            // Events this observer rejects stay pending for the next subscriber.
            if (navigationEventObserver.notify(iterator.next())) {
                iterator.remove()
            }
        }

    }

    override fun unsubscribeFromEvents(navigationEventObserver: NavigationEventObserver) {
        if (subscribersList.contains(navigationEventObserver)) {
            subscribersList.remove(navigationEventObserver)
        }
    }
}
