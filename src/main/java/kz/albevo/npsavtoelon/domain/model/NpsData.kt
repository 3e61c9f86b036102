/*
 * Immutable holder pairing a show flag with question, thanks and thanks-review data.
 */
package kz.albevo.npsavtoelon.domain.model

data class NpsData(val shouldShow: Boolean, val questionData: QuestionData, val thanksData: ThanksData, val thanksReviewData: ThanksReviewData)
