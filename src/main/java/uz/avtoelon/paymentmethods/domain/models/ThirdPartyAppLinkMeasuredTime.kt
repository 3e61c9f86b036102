/*
 * Pairs an optional third-party app link with an elapsed time in milliseconds.
 */
package uz.avtoelon.paymentmethods.domain.models

data class ThirdPartyAppLinkMeasuredTime(
    val thirdPartyAppLink: ThirdPartyAppLink? = null,
    val elapsedTimeInMillis: Long,
)
