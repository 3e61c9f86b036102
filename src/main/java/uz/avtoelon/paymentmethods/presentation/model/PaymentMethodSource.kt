/*
 * Enumerates the three payment method sources: NativePost, WebViewPost and Default.
 */
package uz.avtoelon.paymentmethods.presentation.model

enum class PaymentMethodSource {
    NativePost,
    WebViewPost,
    Default
}
