/*
 * Possible sources for a third party payment app, with NoSource when none applies.
 */
package uz.avtoelon.paymentmethods.presentation.model

enum class PaymentThirdPartyAppSource {
    PostMotivation,
    CabinetAdvertPromoteButtonMotivation,
    NoSource
}
