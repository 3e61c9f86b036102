/*
 * Pairs a third-party app link with its request timeout, elapsed time and error text; unset times
 * default to -1.
 */
package uz.avtoelon.paymentmethods.presentation.model

private const val EMPTY_STRING = ""
private const val TIME_NOT_SET = -1L

data class LinkRequestModel(
        val thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData,
        val requestTimeOut: Long = TIME_NOT_SET,
        val requestElapsedTime: Long = TIME_NOT_SET,
        val errorText: String = EMPTY_STRING
)
