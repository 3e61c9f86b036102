/*
 * Pairs a display title with its identifier value for one row.
 */
package kz.albevo.devoptions.identifiers.domain.model

internal data class IdentifierData(
    val title: String,
    val value: String,
)
