package kz.albevo.payments.domain.inapp.models

/**
 * The in-app products a host app sells for a balance top-up.
 */
interface InAppProducts {
    val balance500: InAppProduct
    val balance1000: InAppProduct
}
