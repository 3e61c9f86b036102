/*
 * Declares the minimum and maximum balance top-up products that the top-up screen matches against.
 */
package uz.torvilio.payment.domain

import kz.albevo.payments.domain.inapp.models.InAppProduct

val TopUpMinimum = InAppProduct("uz.torvilio.balance_minimum", "f")

val TopUpMaximum = InAppProduct("uz.torvilio.balance_maximum", "ff")
