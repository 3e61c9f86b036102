/*
 * Carries a question id, with a rating and response id that stay null unless given.
 */
package kz.albevo.nps.domain.model

data class NpsAnalyticsData(
    val questionId: String,
    val rating: Int? = null,
    val responseId: String? = null,
)
