/*
 * Carries an application id and an entry point string as the action data for
 * ActionType.InitialFromReactivation, parcelled as two strings in that order.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InitialFormReactivationActionData(
    val applicationId: String,
    val entryPoint: String,
) : MessageComponentModelActionData(ActionType.InitialFromReactivation), Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // applicationId must stay before entryPoint here and in createFromParcel. Both are
        // strings, so swapping either side would silently exchange the two values.
        parcel.writeString(applicationId)
        parcel.writeString(entryPoint)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InitialFormReactivationActionData> {
            override fun createFromParcel(parcel: Parcel): InitialFormReactivationActionData {
                // A null string for either field throws NullPointerException.
                return InitialFormReactivationActionData(
                    applicationId = parcel.readString()!!,
                    entryPoint = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<InitialFormReactivationActionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
