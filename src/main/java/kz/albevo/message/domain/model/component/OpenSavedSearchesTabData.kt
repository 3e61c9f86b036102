/*
 * Stands for the OpenSavedSearchesTab action, which has no fields, as one shared object that can
 * still travel in a Parcel.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

public object OpenSavedSearchesTabData : MessageComponentModelActionData(
    ActionType.OpenSavedSearchesTab
), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The int carries no data. createFromParcel reads and discards it to keep the read
        // position in step, then returns the same singleton.
        out.writeInt(1)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<OpenSavedSearchesTabData> =
        object : Parcelable.Creator<OpenSavedSearchesTabData> {
            override fun createFromParcel(parcel: Parcel): OpenSavedSearchesTabData {
                parcel.readInt()
                return OpenSavedSearchesTabData
            }

            override fun newArray(size: Int): Array<OpenSavedSearchesTabData?> =
                arrayOfNulls(size)
        }
}
