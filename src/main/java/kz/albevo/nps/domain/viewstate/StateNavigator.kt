/*
 * Jumps straight to a given State, rather than stepping next or previous.
 */
package kz.albevo.nps.domain.viewstate

interface StateNavigator {
    fun goToState(state: State)
}
