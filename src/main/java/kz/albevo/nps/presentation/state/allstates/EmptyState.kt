/*
 * Has nothing to display: once shown, it immediately asks the machine to move on from State.Empty.
 */
package kz.albevo.nps.presentation.state.allstates

import kz.albevo.nps.domain.viewstate.State
import kz.albevo.nps.domain.viewstate.ViewStateMachine
import kz.albevo.nps.presentation.state.allstates.base.NpsState

internal class EmptyState(viewStateMachine: ViewStateMachine) : NpsState(viewStateMachine, State.Empty) {

    override fun onShow() {
        goNext()
    }
}
