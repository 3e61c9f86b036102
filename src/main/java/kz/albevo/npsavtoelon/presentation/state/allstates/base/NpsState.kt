/*
 * Base class for survey steps. A subclass draws itself in onShow and moves away through goPrevious
 * or goNext, which pass the state it was built with to the view state machine.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.base

import kz.albevo.npsavtoelon.domain.viewstate.State
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine

abstract class NpsState(
    private val viewStateMachine: ViewStateMachine,
    private val currentState: State
) {

    abstract fun onShow()

    protected fun goPrevious() {
        viewStateMachine.goPreviousState(currentState)
    }

    protected fun goNext() {
        viewStateMachine.goNextState(currentState)
    }

}
