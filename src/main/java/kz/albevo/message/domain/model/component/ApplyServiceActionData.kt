/*
 * Carries the parameters for applying a service to an advert and parcels them field by field. Each
 * nullable Long or Int is written as a presence flag, 0 for null and 1 for a value, followed by
 * the value only when present. Strings go through writeString, which accepts null. CREATOR reads
 * the same sequence back, so both methods must keep one field order.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

data class ApplyServiceActionData(
    val advertId: Long?,
    val advertStorage: String?,
    val categoryId: String?,
    val advertGeoId: String?,
    val service: String?,
    val messageId: Long?,
    val servicePrice: Int?,
    val region: String? = null
) : MessageComponentModelActionData(ActionType.ApplyService), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // For advertId 42 this writes 1 and then 42L; for null it writes only 0, and the
            // reader then skips readLong.
            if (advertId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(advertId)
            }
            writeString(advertStorage)
            writeString(categoryId)
            writeString(advertGeoId)
            writeString(service)
            if (messageId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(messageId)
            }
            if (servicePrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(servicePrice)
            }
            // region is written last and read last, so a new field must be appended at the same
            // position in both methods.
            writeString(region)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplyServiceActionData> = object : Parcelable.Creator<ApplyServiceActionData> {
            override fun createFromParcel(parcel: Parcel): ApplyServiceActionData {
                // Arguments are evaluated in order, so each read consumes the next slot written
                // above. Each run block reads the flag first and reads the value only when the
                // flag is nonzero.
                return ApplyServiceActionData(
                    advertId = parcel.run { if (readInt() == 0) null else readLong() },
                    advertStorage = parcel.readString(),
                    categoryId = parcel.readString(),
                    advertGeoId = parcel.readString(),
                    service = parcel.readString(),
                    messageId = parcel.run { if (readInt() == 0) null else readLong() },
                    servicePrice = parcel.run { if (readInt() == 0) null else readInt() },
                    region = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ApplyServiceActionData?> = arrayOfNulls(size)
        }
    }
}
