/*
 * A mutable, Parcelable holder for rent prepay, period and payment terms as strings.
 */
package uz.torvilio.postv3.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RentTermsBlock(
    var prepay: String,
    var period: String,
    var payment: String,
) : Parcelable
