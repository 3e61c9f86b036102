/*
 * Pairs an optional query id with an optional SearchQuery and parcels both, id first and the
 * nested Parcelable second.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kz.albevo.searchquery.domain.model.SearchQuery

data class MessageComponentModelData(
    val queryId: Int?,
    val searchQuery: SearchQuery?
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (queryId == null) {
                // A null Int cannot be written directly, so a 0/1 flag comes before the value:
                // queryId = 5 writes 1, 5, while null writes only 0.
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(queryId)
            }
            writeParcelable(searchQuery, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MessageComponentModelData> {
        override fun createFromParcel(parcel: Parcel): MessageComponentModelData {
            // Arguments are evaluated left to right, so the id flag and value are read before
            // readParcelable, which uses this class's loader to find SearchQuery's CREATOR.
            return MessageComponentModelData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(MessageComponentModelData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<MessageComponentModelData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<MessageComponentModelData> = Creator()
    }
}
