/*
 * Base of survey states; goNext and goPrevious pass this state's own State to the machine as the
 * current one.
 */
package kz.albevo.nps.presentation.state.allstates.base

import kz.albevo.nps.domain.viewstate.State
import kz.albevo.nps.domain.viewstate.ViewStateMachine

abstract class NpsState(
    private val viewStateMachine: ViewStateMachine,
    private val currentState: State
) {

    /**
     * Runs when the state is displayed; a subclass may move on right away.
     */
    abstract fun onShow()

    protected fun goPrevious() {
        viewStateMachine.goPreviousState(currentState)
    }

    protected fun goNext() {
        viewStateMachine.goNextState(currentState)
    }
}
