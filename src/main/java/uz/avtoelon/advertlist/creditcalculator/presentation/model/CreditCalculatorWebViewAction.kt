/*
 * Lists the commands the credit calculator web view can be given: load a URL with headers, dial a
 * number, close, or reload.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation.model

sealed class CreditCalculatorWebViewAction {
    data class LoadUrl(val url: String, val headers: Map<String, String>): CreditCalculatorWebViewAction()

    data class OpenCallScreen(val phoneNumber: String) : CreditCalculatorWebViewAction()

    object Finish : CreditCalculatorWebViewAction()

    object Reload : CreditCalculatorWebViewAction()
}
