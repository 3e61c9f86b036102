/*
 * Sealed Parcelable base that the Google and Huawei in-app items extend.
 */
package uz.avtoelon.paymentmethods.domain.models

import android.os.Parcelable

sealed class InAppPaymentMethodItem(open val label: String? = null) : Parcelable
