/*
 * Exception with an optional message and cause, plus a measured time that is -1 when none is
 * given.
 */
package uz.avtoelon.paymentmethods.data

internal class ThirdPartyAppException(
    override val message: String? = null,
    override val cause: Throwable? = null,
    val measuredTime: Long = -1L
) : Exception(message, cause)
