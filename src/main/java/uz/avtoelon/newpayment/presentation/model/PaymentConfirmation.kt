/*
 * Two confirmation kinds, a service or a package, each pairing a name with an integer price.
 */
package uz.avtoelon.newpayment.presentation.model

sealed class PaymentConfirmation {
    data class Service(
        val serviceName: String,
        val price: Int
    ) : PaymentConfirmation()

    data class Package(
        val packageName: String,
        val price: Int
    ) : PaymentConfirmation()
}
