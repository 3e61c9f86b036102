/*
 * Holds a validator's name, its value as text and an error message. It parcels the three strings
 * in the order name, value, errorMessage, and createFromParcel reads them back in that same order.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterValidatorData(
    val name: String,
    val value: String,
    val errorMessage: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<PostParameterValidatorData> {
        override fun createFromParcel(parcel: Parcel): PostParameterValidatorData {
            return PostParameterValidatorData(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PostParameterValidatorData?> {
            return arrayOfNulls(size)
        }
    }
}
