/*
 * User identifiers for analytics; the phone id defaults to "0", the Google id to null.
 */
package uz.torvilio.analytics.data

private const val DEFAULT_ZERO = "0"

data class UserProperty @JvmOverloads constructor(
    val userXPhoneId: String = DEFAULT_ZERO,
    val userGoogleId: String? = null
)
