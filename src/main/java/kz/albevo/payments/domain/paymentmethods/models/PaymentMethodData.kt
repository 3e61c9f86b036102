/*
 * Passes an advert, its PaymentService and the chosen method-list type between Android components
 * by writing itself into a Parcel by hand. writeToParcel and CREATOR.createFromParcel must keep
 * the same field order, because a Parcel is read back by position. The PaymentService is written
 * inline and rebuilt with its own Parcelable creator.
 */
package kz.albevo.payments.domain.paymentmethods.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import kz.albevo.payments.servicepay.domain.models.PaymentService

data class PaymentMethodData(
    val advertId: Long = -1,
    val advertStorage: String = "",
    val service: PaymentService,
    val paymentMethodsListType: String = "primary-methods",
    var isShowConfirmDialog: Boolean = false,
    var messageId: Long? = null,
    val shouldReset: Boolean? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(advertId)
        parcel.writeString(advertStorage)

        service.writeToParcel(parcel, flags)

        parcel.writeString(paymentMethodsListType)
        parcel.writeInt(if (isShowConfirmDialog) 1 else 0)

        // A nullable value is written as a presence flag: 0 alone means null, and 1 is followed by
        // the value. For example, messageId 42 writes 1 and then 42L.
        if (messageId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(messageId!!)
        }
        // Three states: null writes 0, false writes 1 then 0, and true writes 1 then 1.
        if (shouldReset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (shouldReset) 1 else 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodData> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodData {
            // Arguments are read positionally in write order, so a reordered field shifts every
            // later read.
            return PaymentMethodData(
                parcel.readLong(),
                parcel.readString()!!,
                parcelableCreator<PaymentService>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodData?> {
            return arrayOfNulls(size)
        }
    }
}
