/*
 * State machine that ignores both calls and never reaches a navigator.
 */
package kz.albevo.npsavtoelon.domain.viewstate

object EmptyViewStateMachine : ViewStateMachine {
    override fun goNextState(currentState: State) = Unit
    override fun goPreviousState(currentState: State) = Unit
}
