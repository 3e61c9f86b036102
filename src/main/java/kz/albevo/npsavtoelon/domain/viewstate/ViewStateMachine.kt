/*
 * Contract for picking the next or previous state from the current one.
 */
package kz.albevo.npsavtoelon.domain.viewstate

interface ViewStateMachine {
    fun goNextState(currentState: State)
    fun goPreviousState(currentState: State)
}
