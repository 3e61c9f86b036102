/*
 * Closed set of navigation targets for the payment web screen: three objects without data, plus
 * two cases carrying a URL.
 */
package uz.avtoelon.newpayment.presentation.model

sealed class PaymentWebNavigation {
    object MainPage : PaymentWebNavigation()
    object ClosePage : PaymentWebNavigation()
    object RetryOtherMethod : PaymentWebNavigation()
    data class NativeApp(val url: String) : PaymentWebNavigation()
    data class DialScreen(val url: String) : PaymentWebNavigation()
}
