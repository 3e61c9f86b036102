/*
 * Navigation for the numeric NPS flow: Empty leads to Question, then to Comment when the data asks
 * for one, then Thanks, then None. Going back retraces the same path and ends at None from
 * Question or Empty. The NpsData set beforehand decides whether Comment is part of the path.
 */
package kz.albevo.nps.domain.viewstate

import kz.albevo.nps.domain.model.NpsData

internal class NumbersViewStateMachine(private val stateNavigator: StateNavigator) : ViewStateMachine {

    private lateinit var npsData: NpsData

    override fun setNpsData(npsData: NpsData) {
        this.npsData = npsData
    }

    override fun goNextState(currentState: State) {
        // Until setNpsData has been called, navigation calls do nothing, which avoids reading the
        // uninitialized lateinit field.
        if (!::npsData.isInitialized) return
        val state = when (currentState) {
            State.Empty -> getNextForEmpty()
            State.Question -> getNextForQuestion(npsData)
            State.Comment -> getNextForComment()
            State.Thanks -> getNextForThanks()
            else -> return
        }
        stateNavigator.goToState(state)
    }

    override fun goPreviousState(currentState: State) {
        if (!::npsData.isInitialized) return
        val state = when (currentState) {
            State.Empty -> getPreviousForEmpty()
            State.Question -> getPreviousForQuestion()
            State.Comment -> getPreviousForComment()
            State.Thanks -> getPreviousForThanks(npsData)
            else -> return
        }
        stateNavigator.goToState(state)
    }

    private fun getNextForEmpty(): State = State.Question

    private fun getNextForQuestion(npsData: NpsData): State {
        return if (npsData.shouldAskComment) State.Comment else State.Thanks
    }

    private fun getNextForComment(): State = State.Thanks

    private fun getNextForThanks(): State = State.None

    private fun getPreviousForEmpty(): State = State.None

    private fun getPreviousForQuestion(): State = State.None

    private fun getPreviousForComment(): State = State.Question

    /**
     * Mirrors getNextForQuestion, so going back from Thanks lands on the screen that preceded it:
     * Comment when shouldAskComment is true, otherwise Question.
     */
    private fun getPreviousForThanks(npsData: NpsData): State = if (npsData.shouldAskComment) {
        State.Comment
    } else {
        State.Question
    }
}
