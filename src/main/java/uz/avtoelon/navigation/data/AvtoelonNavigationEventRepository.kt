/*
 * Passes navigation events to observers and holds back any event that no observer accepts until a
 * later subscriber takes it. addEvent offers the event to subscribers in order and stops at the
 * first whose notify returns true. subscribeToEvents replays the held events to the new observer.
 */
package uz.avtoelon.navigation.data

import uz.avtoelon.navigation.domain.NavigationEvent
import uz.avtoelon.navigation.domain.NavigationEventObserver
import uz.avtoelon.navigation.domain.NavigationEventRepository

class AvtoelonNavigationEventRepository : NavigationEventRepository {

    /**
     * Kept in subscription order; contains checks stop the same observer from being added twice.
     */
    private val subscribersList = ArrayList<NavigationEventObserver>()

    private val pendingEventList = ArrayList<NavigationEvent>()

    override fun addEvent(navigationEvent: NavigationEvent) {
        var isNotify = false
        for (subscriber in subscribersList) {
            if (subscriber.notify(navigationEvent)) {
                isNotify = true
                break
            }
        }

        // add event to pendingList which has uniq event
        if (!isNotify && !pendingEventList.contains(navigationEvent)) {
            // The contains check uses NavigationEvent equality, which compares only the class, so
            // a second PostSuccessEvent with another advertId is dropped while one is pending.
            pendingEventList.add(navigationEvent)
        }
    }

    override fun subscribeToEvents(navigationEventObserver: NavigationEventObserver) {
        if (subscribersList.contains(navigationEventObserver)) return

        subscribersList.add(navigationEventObserver)

        val iterator = pendingEventList.iterator()
        while (iterator.hasNext()) {
            val navigationEvent = iterator.next()
            if (navigationEventObserver.notify(navigationEvent)) {
                // Only the events this observer accepts are removed; the rest stay for later
                // subscribers.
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
