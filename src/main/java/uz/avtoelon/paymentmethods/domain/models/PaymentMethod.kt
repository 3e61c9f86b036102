/*
 * Holds one payment method's name, label, optional form and redirect URLs and image URL, and lets
 * Android pass it between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order: name, label, a presence flag followed by the nested
 * Data, then imageUrl. Changing the order on one side only makes every later field read the wrong
 * value.
 */
package uz.avtoelon.paymentmethods.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Subclasses may override label and imageUrl, and writeToParcel stores whatever those getters
 * return, but createFromParcel here always builds a base PaymentMethod.
 */
open class PaymentMethod(
    val name: String? = null,
    open val label: String? = null,
    val data: Data? = null,
    open val imageUrl: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(label)
        // 0 marks a missing Data, 1 is followed by the Data itself
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            data.writeToParcel(this, flags)
        }
        writeString(imageUrl)
    }

    data class Data(
        val formUrl: String? = null,
        val appRedirectUrl: String? = null,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(formUrl)
            writeString(appRedirectUrl)
        }

        companion object CREATOR : Parcelable.Creator<Data> {

            override fun createFromParcel(parcel: Parcel): Data {
                return parcel.run {
                    Data(
                        formUrl = readString(),
                        appRedirectUrl = readString(),
                    )
                }
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {

        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return parcel.run {
                // A flag of 0 gives null Data; any other value means Data's two strings come next
                // and are read through Data.CREATOR before imageUrl.
                PaymentMethod(
                    name = readString(),
                    label = readString(),
                    data = if (readInt() == 0) null else Data.CREATOR.createFromParcel(this),
                    imageUrl = readString(),
                )
            }
        }

        override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
    }
}
