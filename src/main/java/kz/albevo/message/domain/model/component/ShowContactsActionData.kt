/*
 * Holds the phone numbers and an optional advert id of a ShowContacts action, and can be sent
 * either as a Parcel or through Java serialization. The parcel layout is the string list, then a
 * 0/1 flag, then the advert id when the flag is 1.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

public data class ShowContactsActionData(
    val phones: List<String>,
    val advertId: Long?
): MessageComponentModelActionData(ActionType.ShowContacts), Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeStringList stores a count and then each string, and createStringArrayList reads
        // them back into a new ArrayList, so an empty list comes back empty.
        out.writeStringList(phones)
        if (advertId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(advertId)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ShowContactsActionData> =
            object : Parcelable.Creator<ShowContactsActionData> {
                override fun createFromParcel(parcel: Parcel): ShowContactsActionData =
                    ShowContactsActionData(
                        parcel.createStringArrayList()!!,
                        if (parcel.readInt() == 0) null else parcel.readLong()
                    )

                override fun newArray(size: Int): Array<ShowContactsActionData?> =
                    arrayOfNulls(size)
            }

    }
}
