/*
 * Callback contract that takes a FlowAction and returns a Boolean result.
 */
package uz.avtoelon.main.domain

import uz.avtoelon.main.domain.model.FlowAction

interface FlowActionObserver {
    fun notify(flowAction: FlowAction): Boolean
}
