/*
 * Holds a source, plus a rating and question id that may be null.
 */
package uz.avtoelon.nps.analytics.domain.model

data class NpsSendClick(
    val source: NpsSource,
    val rating: Int?,
    val questionId: String?,
)
