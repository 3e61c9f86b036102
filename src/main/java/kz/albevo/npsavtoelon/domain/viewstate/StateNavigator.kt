/*
 * Receives the target state that a view state machine has chosen.
 */
package kz.albevo.npsavtoelon.domain.viewstate

interface StateNavigator {
    fun goToState(state: State)
}
