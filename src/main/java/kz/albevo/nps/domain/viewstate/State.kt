/*
 * Screens shared by both state machines; None follows the final screen.
 */
package kz.albevo.nps.domain.viewstate

public enum class State { None, Empty, Question, Comment, Thanks, QuestionEmoji, ThanksReview }
