/*
 * Short state machine for trigger events: Empty leads to TriggerFeedback, which leads to Thanks.
 * Every other state leads to None, forward or back. It never consults the review use case, so
 * ThanksReview cannot be reached through it.
 */
package kz.albevo.npsavtoelon.domain.viewstate

class TriggerFeedbackViewStateMachine(
    private val stateNavigator: StateNavigator
) : ViewStateMachine {

    override fun goNextState(currentState: State) {
        stateNavigator.goToState(
            when (currentState) {
                State.None -> State.None
                State.Empty -> getNextForEmpty()
                State.TriggerFeedback -> getNextForTriggerFeedback()
                else -> State.None
            }
        )
    }

    override fun goPreviousState(currentState: State) {
        stateNavigator.goToState(
            when (currentState) {
                State.TriggerFeedback -> getPreviousForTriggerFeedback()
                else -> State.None
            }
        )
    }

    private fun getNextForEmpty() = State.TriggerFeedback

    private fun getNextForTriggerFeedback() = State.Thanks

    private fun getPreviousForTriggerFeedback() = State.None
}
