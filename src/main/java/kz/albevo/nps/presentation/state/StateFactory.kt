/*
 * Builds the screen-state object for each State value of the NPS flow, giving each one the shared
 * view, listeners and locale helper plus whichever state machine and view data were last supplied.
 * setViewStateNavigationHandler must run before makeNpsState can build any state that needs view
 * data. Until then npsViewData is null, so those branches return null, and the machine is still
 * EmptyViewStateMachine. Only Empty is built without view data, and None never yields a state.
 */
package kz.albevo.nps.presentation.state

import android.view.View
import kz.albevo.nps.domain.viewstate.EmptyViewStateMachine
import kz.albevo.nps.domain.viewstate.State
import kz.albevo.nps.domain.viewstate.ViewStateMachine
import kz.albevo.nps.presentation.NpsContract
import kz.albevo.nps.presentation.localization.SimpleLocaleHelper
import kz.albevo.nps.presentation.model.NpsViewData
import kz.albevo.nps.presentation.state.allstates.CommentState
import kz.albevo.nps.presentation.state.allstates.EmptyState
import kz.albevo.nps.presentation.state.allstates.QuestionEmojiState
import kz.albevo.nps.presentation.state.allstates.QuestionState
import kz.albevo.nps.presentation.state.allstates.ThanksReviewState
import kz.albevo.nps.presentation.state.allstates.ThanksState
import kz.albevo.nps.presentation.state.allstates.base.NpsState

internal class StateFactory(
    private val npsView: View,
    private val npsActionListener: NpsContract.NpsActionListener,
    private val closeNpsCallback: NpsContract.CloseNpsCallback,
    private val simpleLocaleHelper: SimpleLocaleHelper
) {

    /**
     * Starts as EmptyViewStateMachine, which EmptyState receives if makeNpsState runs before
     * setViewStateNavigationHandler.
     */
    private var viewStateMachine: ViewStateMachine = EmptyViewStateMachine

    /**
     * Null until setViewStateNavigationHandler runs; while it is null, every branch that needs it
     * returns null from makeNpsState.
     */
    private var npsViewData: NpsViewData? = null

    fun setViewStateNavigationHandler(
        viewStateMachine: ViewStateMachine,
        npsViewData: NpsViewData
    ) {
        this.viewStateMachine = viewStateMachine
        this.npsViewData = npsViewData
        // The survey data is passed into the new machine at the same time it is stored, so the
        // machine and every state built afterwards share one npsViewData.
        this.viewStateMachine.setNpsData(npsViewData.npsData)
    }

    /**
     * Returns a new instance on each call and caches nothing. Example: calling with State.Comment
     * before any view data is set reaches the elvis operator and returns null instead of building
     * CommentState.
     */
    fun makeNpsState(state: State): NpsState? {
        return when (state) {
            State.Empty -> EmptyState(viewStateMachine)
            // None maps to no state at all, so callers get null here as well as when view data is
            // missing.
            State.None -> null
            State.Question -> QuestionState(
                viewStateMachine = viewStateMachine,
                npsView = npsView,
                npsViewData = npsViewData ?: return null,
                npsActionListener = npsActionListener,
                simpleLocaleHelper = simpleLocaleHelper
            )
            State.Comment -> CommentState(
                viewStateMachine = viewStateMachine,
                npsViewData = npsViewData ?: return null,
                npsView = npsView,
                npsActionListener = npsActionListener,
                simpleLocaleHelper = simpleLocaleHelper
            )
            State.Thanks -> ThanksState(
                viewStateMachine = viewStateMachine,
                closeNpsCallback = closeNpsCallback,
                npsViewData = npsViewData ?: return null,
                npsView = npsView,
                simpleLocaleHelper = simpleLocaleHelper
            )
            State.QuestionEmoji -> QuestionEmojiState(
                viewStateMachine = viewStateMachine,
                npsView = npsView,
                npsViewData = npsViewData ?: return null,
                npsActionListener = npsActionListener,
                simpleLocaleHelper = simpleLocaleHelper
            )
            // ThanksReview is the only branch that receives both closeNpsCallback and
            // npsActionListener.
            State.ThanksReview -> ThanksReviewState(
                viewStateMachine = viewStateMachine,
                closeNpsCallback = closeNpsCallback,
                npsViewData = npsViewData ?: return null,
                npsView = npsView,
                simpleLocaleHelper = simpleLocaleHelper,
                npsActionListener = npsActionListener
            )
        }
    }
}
