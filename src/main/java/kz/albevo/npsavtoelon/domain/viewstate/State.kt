/*
 * Every screen state the view state machines switch between and request.
 */
package kz.albevo.npsavtoelon.domain.viewstate

enum class State {
    None, Empty, Question, Thanks, ThanksReview, TriggerFeedback
}
