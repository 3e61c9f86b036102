/*
 * Immutable description of a payable service; price defaults to zero and the services map defaults
 * to empty.
 */
package kz.albevo.payments.servicepay.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can travel in an Intent or Bundle.
 */
@Parcelize
data class PaymentService(
    val key: String,
    val title: String,
    val description: String,
    val successComment: String,
    val paymentMessage: String,
    val price: Long = 0,
    val analyticsName: String,
    val services: Map<String, String> = HashMap()
) : Parcelable
