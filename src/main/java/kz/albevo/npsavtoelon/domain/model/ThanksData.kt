/*
 * Carries a title and body text, with no button label.
 */
package kz.albevo.npsavtoelon.domain.model

data class ThanksData(
    val title: String,
    val text: String
)
