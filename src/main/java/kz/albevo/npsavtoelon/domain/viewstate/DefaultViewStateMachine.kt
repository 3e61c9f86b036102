/*
 * Moves the survey through its default screen sequence: Empty leads to Question, Question leads to
 * ThanksReview or Thanks depending on the review use case, and every other state leads to None.
 * Each call hands exactly one target state to the navigator, even when that target is None.
 */
package kz.albevo.npsavtoelon.domain.viewstate

import kz.albevo.npsavtoelon.domain.usecase.AppReviewUseCase

class DefaultViewStateMachine(
    private val stateNavigator: StateNavigator,
    private val appReviewUseCase: AppReviewUseCase
) : ViewStateMachine {

    override fun goNextState(currentState: State) {
        stateNavigator.goToState(
            when (currentState) {
                State.None -> State.None
                State.Empty -> getNextForEmpty()
                State.Question -> getNextForQuestion()
                State.Thanks -> getNextForThanks()
                State.ThanksReview -> getNextForThanksReview()
                State.TriggerFeedback -> State.None
            }
        )
    }

    /**
     * Every backward step resolves to None, whatever the current state is.
     */
    override fun goPreviousState(currentState: State) {
        stateNavigator.goToState(
            when (currentState) {
                State.None -> State.None
                State.Empty -> getPreviousForEmpty()
                State.Question -> getPreviousForQuestion()
                State.Thanks -> getPreviousForThanks()
                State.ThanksReview -> getPreviousForThanksReview()
                State.TriggerFeedback -> State.None
            }
        )
    }

    private fun getNextForEmpty() = State.Question

    private fun getPreviousForEmpty() = State.None

    /**
     * The review use case is asked at the moment the user leaves Question: true gives
     * ThanksReview, false gives Thanks.
     */
    private fun getNextForQuestion() = if (appReviewUseCase.shouldShowInAppReview()) {
        State.ThanksReview
    } else {
        State.Thanks
    }

    private fun getPreviousForQuestion() = State.None

    private fun getNextForThanks() = State.None

    private fun getPreviousForThanks() = State.None

    private fun getNextForThanksReview() = State.None
    private fun getPreviousForThanksReview() = State.None
}
