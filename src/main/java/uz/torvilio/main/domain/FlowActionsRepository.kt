/*
 * Contract for publishing FlowActions and for subscribing or unsubscribing the observers that
 * consume them.
 */
package uz.torvilio.main.domain

import uz.torvilio.main.domain.model.FlowAction

interface FlowActionsRepository {

    fun addAction(flowAction: FlowAction)

    fun subscribeForEvents(flowActionObserver: FlowActionObserver)

    fun unsubscribeFromEvents(flowActionObserver: FlowActionObserver)
}
