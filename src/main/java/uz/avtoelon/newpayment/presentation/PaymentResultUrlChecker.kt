/*
 * Classifies a URI as a payment result page and as a successful payment.
 */
package uz.avtoelon.newpayment.presentation

import android.net.Uri

interface PaymentResultUrlChecker {

    fun isPaymentResultPage(url: Uri): Boolean

    fun hasPaymentSucceeded(url: Uri): Boolean
}
