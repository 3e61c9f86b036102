package kz.albevo.nps.domain.viewstate

import kz.albevo.nps.domain.model.NpsData

/**
 * Used until a survey is loaded: every call is ignored.
 */
object EmptyViewStateMachine : ViewStateMachine {
    override fun setNpsData(npsData: NpsData) = Unit
    override fun goNextState(currentState: State) = Unit
    override fun goPreviousState(currentState: State) = Unit
}
