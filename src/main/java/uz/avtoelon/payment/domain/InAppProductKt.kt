/*
 * The two top-up products that the top-up screen buys and matches billing SKUs against.
 */
package uz.avtoelon.payment.domain

import kz.albevo.payments.domain.inapp.models.InAppProduct

val topUpMinimum = InAppProduct("uz.torvilio.balance_minimum", "f")

val topUpMaximum = InAppProduct("uz.torvilio.balance_maximum", "ff")
