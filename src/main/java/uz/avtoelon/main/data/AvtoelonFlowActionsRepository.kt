/*
 * Passes flow actions to registered observers and queues any action that none consumes until a
 * later subscriber takes it. A notify result of true means the observer consumed the action. Every
 * list access goes through subscriptionMonitor.
 */
package uz.avtoelon.main.data

import uz.avtoelon.main.domain.FlowActionObserver
import uz.avtoelon.main.domain.FlowActionsRepository
import uz.avtoelon.main.domain.model.FlowAction

class AvtoelonFlowActionsRepository : FlowActionsRepository {

    private val pendingActionsList = ArrayList<FlowAction>()
    private val subscribersList = ArrayList<FlowActionObserver>()
    private val addActionMonitor = Object()
    private val subscriptionMonitor = Object()

    override fun addAction(flowAction: FlowAction) {
        synchronized(subscriptionMonitor) {
            // Observers are tried in subscription order. The first one that returns true ends
            // addAction through a non-local return, so the action is never queued.
            subscribersList.forEach { observer ->
                if (observer.notify(flowAction)) return
            }

            // Reached only when no observer consumed the action, including when there are no
            // subscribers.
            pendingActionsList.add(flowAction)
        }
    }

    override fun subscribeForEvents(flowActionObserver: FlowActionObserver) {
        synchronized(subscriptionMonitor) {
            // A duplicate subscription is ignored, but the call still replays the queue.
            if (subscribersList.contains(flowActionObserver).not()) {
                subscribersList.add(flowActionObserver)
            }

            // Queued actions are replayed to this observer only, in arrival order. Consumed ones
            // are removed through the iterator, and the rest stay queued.
            val iterator = pendingActionsList.iterator()
            while (iterator.hasNext()) {
                val pendingFlowAction = iterator.next()

                val result = flowActionObserver.notify(pendingFlowAction)

                if (result) {
                    iterator.remove()
                }
            }
        }
    }

    override fun unsubscribeFromEvents(flowActionObserver: FlowActionObserver) {
        synchronized(subscriptionMonitor) {
            if (subscribersList.contains(flowActionObserver)) {
                subscribersList.remove(flowActionObserver)
            }
        }
    }

}
