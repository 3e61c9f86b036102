/*
 * Describes a payment (amount, advert, storage, package, payment type, originating screen and
 * destination) and passes it between Android components as a Parcelable. writeToParcel and the
 * Creator must handle the fields in the same order. Each nullable id is written with a presence
 * flag, and the enum is written by its name.
 */
package uz.avtoelon.paymentmethods.presentation.model

import android.os.Parcel
import android.os.Parcelable
import uz.avtoelon.paymentmethods.domain.models.PaymentDestination

private const val EMPTY_STRING = ""

data class PaymentDetailsViewData(
        val amountToPay: Int,
        val advertId: Long,
        val storageId: String,
        val paidPackageName: String,
        val paymentType: String,
        val screen: String,
        val paymentSource: String = EMPTY_STRING,
        val messageId: Long? = null,
        val categoryId: Long? = null,
        val paymentDestination: PaymentDestination = PaymentDestination.Advert
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(amountToPay)
        out.writeLong(advertId)
        out.writeString(storageId)
        out.writeString(paidPackageName)
        out.writeString(paymentType)
        out.writeString(screen)
        out.writeString(paymentSource)
        // A nullable Long is written as an int flag, 0 for null or 1 followed by the value; for
        // example, messageId 42 writes 1 and then 42, while null writes only 0.
        if (messageId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(messageId!!)
        }
        if (categoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(categoryId!!)
        }
        // On the read side, valueOf throws IllegalArgumentException if the stored name matches no
        // PaymentDestination constant.
        out.writeString(paymentDestination.name)
    }

    class Creator : Parcelable.Creator<PaymentDetailsViewData> {
        override fun createFromParcel(parcel: Parcel): PaymentDetailsViewData {
            // Reads mirror writeToParcel: for each nullable id the flag is read first, and the
            // Long is read only when the flag is not 0.
            return PaymentDetailsViewData(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                PaymentDestination.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PaymentDetailsViewData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetailsViewData> = Creator()
    }
}
