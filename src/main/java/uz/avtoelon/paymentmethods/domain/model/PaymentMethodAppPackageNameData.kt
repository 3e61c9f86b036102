/*
 * Pairs a payment method name with its app's package name.
 */
package uz.avtoelon.paymentmethods.domain.model

data class PaymentMethodAppPackageNameData(
    val paymentMethodName: String,
    val appPackageName: String
)
