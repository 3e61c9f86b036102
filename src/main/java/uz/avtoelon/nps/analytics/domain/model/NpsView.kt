/*
 * Holds the NPS source together with a question id that may be null.
 */
package uz.avtoelon.nps.analytics.domain.model

data class NpsView(
    val source: NpsSource,
    val questionId: String?,
)
