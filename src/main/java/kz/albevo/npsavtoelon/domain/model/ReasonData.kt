/*
 * Pairs a reason's id with its display text.
 */
package kz.albevo.npsavtoelon.domain.model

data class ReasonData(
    val id: String,
    val text: String
)
