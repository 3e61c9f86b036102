/*
 * Renders no view of its own: onShow immediately calls goNext.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates

import kz.albevo.npsavtoelon.domain.viewstate.State
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine
import kz.albevo.npsavtoelon.presentation.state.allstates.base.NpsState

internal class EmptyState(viewStateMachine: ViewStateMachine) : NpsState(viewStateMachine, State.Empty) {

    override fun onShow() {
        goNext()
    }

}
