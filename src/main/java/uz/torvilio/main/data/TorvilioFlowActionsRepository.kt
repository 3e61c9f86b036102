/*
 * Routes FlowActions to subscribed observers and queues any action that no observer accepts.
 * addAction offers the action to subscribers in subscription order, stopping at the first notify
 * that returns true. subscribeForEvents registers an observer once, then replays the queue to it
 * and drops each action it accepts. All three methods lock subscriptionMonitor, so the queue and
 * subscriber list change together.
 */
package uz.torvilio.main.data

import uz.torvilio.main.domain.FlowActionObserver
import uz.torvilio.main.domain.FlowActionsRepository
import uz.torvilio.main.domain.model.FlowAction

class TorvilioFlowActionsRepository : FlowActionsRepository {

    private val pendingActionsList = mutableListOf<FlowAction>()
    private val subscribersList = mutableListOf<FlowActionObserver>()

    private val addActionMonitor = Any()
    private val subscriptionMonitor = Any()

    override fun addAction(flowAction: FlowAction) {
        synchronized(subscriptionMonitor) {
            if (!subscribersList.any { subscriber -> subscriber.notify(flowAction) }) {
                pendingActionsList.add(flowAction)
            }
        }
    }

    override fun subscribeForEvents(flowActionObserver: FlowActionObserver) {
        synchronized(subscriptionMonitor) {
            if (!subscribersList.contains(flowActionObserver)) {
                subscribersList.add(flowActionObserver)
            }

            // The explicit iterator lets accepted actions be removed mid-loop without a
            // ConcurrentModificationException.
            pendingActionsList.iterator().apply {
                while (hasNext()) {
                    val pendingAction = next()
                    val used = flowActionObserver.notify(pendingAction)
                    if (used) {
                        remove()
                    }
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
