/*
 * Immutable value pairing a source with an optional question id.
 */
package uz.avtoelon.nps.analytics.domain.model

data class NpsCloseClick(
    val source: NpsSource,
    val questionId: String?,
)
