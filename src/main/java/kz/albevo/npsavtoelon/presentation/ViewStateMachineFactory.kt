/*
 * Chooses the state machine for a survey from its independent event name: two event names get the
 * trigger feedback flow, and anything else, including null, gets the default flow.
 */
package kz.albevo.npsavtoelon.presentation

import kz.albevo.npsavtoelon.domain.usecase.AppReviewUseCase
import kz.albevo.npsavtoelon.domain.viewstate.DefaultViewStateMachine
import kz.albevo.npsavtoelon.domain.viewstate.StateNavigator
import kz.albevo.npsavtoelon.domain.viewstate.TriggerFeedbackViewStateMachine
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine

private const val AFTER_THREE_UNIQUE_BAZAAR_SEARCH_ADVERTS_EVENT = "after_three_unique_bazaar_search_adverts"
private const val POST_ADVERT_INCOMPLETE_FEEDBACK_EVENT = "post_advert_incomplete_feedback"

class ViewStateMachineFactory {

    fun getViewStateMachine(
        independentEvent: String?,
        stateNavigator: StateNavigator,
        appReviewUseCase: AppReviewUseCase
    ): ViewStateMachine = when (independentEvent) {
        // Matching is exact string equality, so names that differ in case or spacing fall through
        // to the default machine.
        AFTER_THREE_UNIQUE_BAZAAR_SEARCH_ADVERTS_EVENT,
        POST_ADVERT_INCOMPLETE_FEEDBACK_EVENT -> TriggerFeedbackViewStateMachine(stateNavigator)
        else -> DefaultViewStateMachine(stateNavigator, appReviewUseCase)
    }
}
