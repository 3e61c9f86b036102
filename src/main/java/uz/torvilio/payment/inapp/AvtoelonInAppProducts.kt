/*
 * Gives the InAppProducts contract its two balance products, built from the same arguments as
 * TopUpMinimum and TopUpMaximum.
 */
package uz.torvilio.payment.inapp

import kz.albevo.payments.domain.inapp.models.InAppProduct
import kz.albevo.payments.domain.inapp.models.InAppProducts

object AvtoelonInAppProducts : InAppProducts {
    override val balance500 = InAppProduct("uz.torvilio.balance_minimum", "f")
    override val balance1000 = InAppProduct("uz.torvilio.balance_maximum", "ff")
}
