/*
 * Builds the screen object for each State value, wiring every screen to the npsView, action
 * listener and close callback passed to the constructor. Callers first pass the navigation
 * machine, survey data and rating icons to setViewStateNavigationHandler, then call makeNpsState.
 * Every state built after that shares these stored values. Before that setup, the machine is
 * EmptyViewStateMachine and every state that needs data comes back null.
 */
package kz.albevo.npsavtoelon.presentation.state

import android.view.View
import kz.albevo.npsavtoelon.domain.model.NpsData
import kz.albevo.npsavtoelon.domain.viewstate.EmptyViewStateMachine
import kz.albevo.npsavtoelon.domain.viewstate.State
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine
import kz.albevo.npsavtoelon.presentation.NpsContract
import kz.albevo.npsavtoelon.presentation.QuestionRateIcons
import kz.albevo.npsavtoelon.presentation.state.allstates.EmptyState
import kz.albevo.npsavtoelon.presentation.state.allstates.ThanksReviewState
import kz.albevo.npsavtoelon.presentation.state.allstates.ThanksState
import kz.albevo.npsavtoelon.presentation.state.allstates.base.NpsState
import kz.albevo.npsavtoelon.presentation.state.allstates.feedback_state.TriggerFeedbackState
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.QuestionState

class StateFactory constructor(
    private val npsView: View,
    private val npsActionListener: NpsContract.NpsActionListener,
    private val closeNpsCallback: NpsContract.CloseNpsCallback
) {

    /**
     * Starts as EmptyViewStateMachine so an EmptyState can be built before setup.
     */
    private var viewStateMachine: ViewStateMachine = EmptyViewStateMachine
    /**
     * Null until setViewStateNavigationHandler runs; all builders except getEmptyState return null
     * while it is null.
     */
    private var npsData: NpsData? = null
    private var questionRateIcons: QuestionRateIcons? = null

    /**
     * Returns null for State.None and for any state whose data is still missing, e.g. State.Thanks
     * before setup. The when has no else branch, so adding a State value breaks compilation until
     * it is mapped here.
     */
    fun makeNpsState(state: State): NpsState? {
        return when (state) {
            State.Empty  -> getEmptyState()
            State.Question -> getQuestionState()
            State.TriggerFeedback -> getPostAdvertFeedbackState()
            State.Thanks -> getThanksState()
            State.ThanksReview -> getThanksReviewState()
            State.None -> null
        }
    }

    private fun getEmptyState(): EmptyState {
        return EmptyState(viewStateMachine)
    }

    /**
     * Needs both npsData and questionRateIcons; if either is unset the result is null.
     */
    private fun getQuestionState(): QuestionState? {
        val localNpsData = npsData ?: return null
        val localQuestionRateIcons = questionRateIcons ?: return null
        return QuestionState(
            viewStateMachine = viewStateMachine,
            questionRateIcons = localQuestionRateIcons,
            npsView = npsView,
            npsData = localNpsData.questionData,
            npsActionListener = npsActionListener,
            closeNpsCallback = closeNpsCallback
        )
    }

    private fun getThanksState(): ThanksState? {
        val localNpsData = npsData ?: return null
        return ThanksState(
            viewStateMachine = viewStateMachine,
            closeNpsCallback = closeNpsCallback,
            thanksData = localNpsData.thanksData,
            npsView = npsView,
            npsActionListener = npsActionListener
        )
    }

    private fun getThanksReviewState(): ThanksReviewState? {
        val localNpsData = npsData ?: return null
        return ThanksReviewState(
            viewStateMachine = viewStateMachine,
            closeNpsCallback = closeNpsCallback,
            actionListenerNpsCallback = npsActionListener,
            thanksReviewData = localNpsData.thanksReviewData,
            npsView = npsView,
            npsActionListener = npsActionListener
        )
    }

    /**
     * Serves State.TriggerFeedback and, like getQuestionState, passes questionData, but needs no
     * rate icons.
     */
    private fun getPostAdvertFeedbackState(): TriggerFeedbackState? {
        val localNpsData = npsData ?: return null
        return TriggerFeedbackState(
            viewStateMachine = viewStateMachine,
            npsView = npsView,
            npsData = localNpsData.questionData,
            npsActionListener = npsActionListener,
            closeNpsCallback = closeNpsCallback
        )
    }

    /**
     * Overwrites all three values together; states built before this call keep the machine they
     * were given.
     */
    fun setViewStateNavigationHandler(viewStateMachine: ViewStateMachine, npsData: NpsData, questionRateIcons: QuestionRateIcons) {
        this.viewStateMachine = viewStateMachine
        this.npsData = npsData
        this.questionRateIcons = questionRateIcons
    }

}
