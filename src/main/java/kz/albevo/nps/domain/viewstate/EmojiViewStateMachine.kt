/*
 * Navigation for the emoji NPS flow: Empty leads to QuestionEmoji, which leads to ThanksReview or
 * Thanks, and either of those leads to None. Going back from any of these four states leads
 * straight to None. Each chosen state is handed to StateNavigator, and the NpsData passed in is
 * ignored.
 */
package kz.albevo.nps.domain.viewstate

import kz.albevo.nps.domain.model.NpsData
import kz.albevo.nps.domain.usecase.InAppReviewUseCase

internal class EmojiViewStateMachine(
    private val stateNavigator: StateNavigator,
    private val inAppReviewUseCase: InAppReviewUseCase,
) : ViewStateMachine {

    override fun setNpsData(npsData: NpsData) = Unit

    override fun goNextState(currentState: State) {
        // States outside the emoji flow (None, Question, Comment) return without navigating.
        val state = when (currentState) {
            State.Empty ->
                getNextForEmpty()
            State.QuestionEmoji ->
                getNextForQuestion()
            State.Thanks -> getNextForThanks()
            State.ThanksReview ->
                getNextForThanksReview()
            else -> return
        }
        stateNavigator.goToState(state)
    }

    override fun goPreviousState(currentState: State) {
        val state = when (currentState) {
            State.Empty -> getPreviousForEmpty()
            State.QuestionEmoji -> getPreviousForQuestion()
            State.Thanks -> getPreviousForThanks()
            State.ThanksReview -> getPreviousForThanksReview()
            else -> return
        }
        stateNavigator.goToState(state)
    }

    private fun getNextForEmpty(): State = State.QuestionEmoji

    /**
     * For example, with the feature enabled, the tool initialized and a minimum of 4, a rate of 5
     * gives ThanksReview, while an unavailable rate counts as 0 and gives Thanks.
     */
    private fun getNextForQuestion(): State {
        /**
         * после оценки юзера переходим в окно с выбором
         * оценить нас в google play, если [InAppReviewUseCase] разрешает показать
         */
        return if (inAppReviewUseCase.shouldShow()) {
            State.ThanksReview
        } else {
            State.Thanks
        }
    }

    private fun getNextForThanks(): State = State.None

    private fun getNextForThanksReview(): State = State.None

    private fun getPreviousForEmpty(): State {
        return State.None
    }

    private fun getPreviousForQuestion(): State {
        return State.None
    }

    private fun getPreviousForThanks(): State {
        return State.None
    }

    private fun getPreviousForThanksReview(): State {
        return State.None
    }
}
