/*
 * Non-null phone lookup result handed from the repository to the presenter.
 */
package kz.albevo.fraud.domain.model

data class AdvertPhones(
    val phones: List<String>,
    val isCaptchaRequired: Boolean,
    val title: String,
    val text: String
)
