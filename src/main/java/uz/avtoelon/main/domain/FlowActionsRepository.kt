/*
 * Contract for adding FlowAction values and for registering and removing the FlowActionObserver
 * instances whose notify receives them.
 */
package uz.avtoelon.main.domain

import uz.avtoelon.main.domain.model.FlowAction

interface FlowActionsRepository {
    fun addAction(flowAction: FlowAction)
    fun subscribeForEvents(flowActionObserver: FlowActionObserver)
    fun unsubscribeFromEvents(flowActionObserver: FlowActionObserver)
}
