/*
 * Receives a FlowAction; returning true marks it consumed, stopping further delivery.
 */
package uz.torvilio.main.domain

import uz.torvilio.main.domain.model.FlowAction

interface FlowActionObserver {

    fun notify(flowAction: FlowAction): Boolean
}
