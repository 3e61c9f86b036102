/*
 * Carries a login and its LoginType between Android components by writing both to a Parcel as
 * strings and rebuilding them through CREATOR.
 */
package kz.albevo.authentication.sms.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.authentication.domain.model.LoginType

data class LoginData(
    val login: String,
    val type: LoginType
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; a null string throws on !!, and an
     * unknown type name makes valueOf throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        LoginType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(login)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoginData> {
        override fun createFromParcel(parcel: Parcel): LoginData {
            return LoginData(parcel)
        }

        override fun newArray(size: Int): Array<LoginData?> {
            return arrayOfNulls(size)
        }
    }
}
