/*
 * Like ThanksData's title and text, plus a label for a button.
 */
package kz.albevo.npsavtoelon.domain.model

data class ThanksReviewData(
    val title: String,
    val text: String,
    val buttonText: String
)
