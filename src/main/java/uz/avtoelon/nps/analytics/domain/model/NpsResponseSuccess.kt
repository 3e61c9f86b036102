/*
 * Holds a source, plus a rating, question id and response id that may be null.
 */
package uz.avtoelon.nps.analytics.domain.model

data class NpsResponseSuccess(
    val source: NpsSource,
    val rating: Int?,
    val questionId: String?,
    val responseId: String?,
)
