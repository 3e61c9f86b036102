/*
 * Carries a payment result between fragments as a Parcelable. Fields are written and read in one
 * fixed order: payment details, then three optional strings, then the motivation source by enum
 * name. Because of this, writeToParcel and the parcel constructor must change together.
 */
package uz.avtoelon.newpayment.presentation.success.model

import android.os.Parcel
import android.os.Parcelable
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

data class PaymentSucceededViewData(
    val paymentDetailsViewData: PaymentDetailsViewData,
    val paymentMethod: String? = null,
    val paymentSource: String? = null,
    val paymentCardType: String? = null,
    val motivationSource: MotivationSource = MotivationSource.NoSource
) : Parcelable {

    /**
     * The !! holds because writeToParcel always writes a non-null enum name. A name that is not in
     * MotivationSource makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        PaymentDetailsViewData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        MotivationSource.valueOf(parcel.readString()!!)
    )

    /**
     * The nested details go first, inline and with no marker, matching the read order in the
     * parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        paymentDetailsViewData.writeToParcel(parcel, flags)
        writeString(paymentMethod)
        writeString(paymentSource)
        writeString(paymentCardType)
        writeString(motivationSource.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentSucceededViewData> {
        override fun createFromParcel(parcel: Parcel): PaymentSucceededViewData {
            return PaymentSucceededViewData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentSucceededViewData?> {
            return arrayOfNulls(size)
        }
    }

}
