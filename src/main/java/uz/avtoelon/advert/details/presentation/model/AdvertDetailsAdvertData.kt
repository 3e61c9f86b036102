/*
 * Carries one advert's details-screen inputs across Android Parcel boundaries, writing the
 * Parcelable contract by hand. writeToParcel writes the nine fields in constructor order, and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package uz.avtoelon.advert.details.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

data class AdvertDetailsAdvertData(
    val advert: Advertisement?,
    val advertId: Long,
    val storageId: String?,
    val advertType: AdvertType,
    val listType: String,
    val advertDetailsSource: AdvertDetailsSource,
    val isSimilarAdvert: Boolean,
    val source: String,
    val happinessMetricsKey: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AdvertDetailsAdvertData> {
        /**
         * Non-null fields are forced with !!, so a parcel missing listType, source, the source
         * object or the metrics key throws; advertType is rebuilt from its enum name via valueOf.
         */
        override fun createFromParcel(parcel: Parcel) = AdvertDetailsAdvertData(
            parcel.readParcelable(AdvertDetailsAdvertData::class.java.classLoader),
            parcel.readLong(),
            parcel.readString(),
            AdvertType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readParcelable(AdvertDetailsAdvertData::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AdvertDetailsAdvertData?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(advert, flags)
        parcel.writeLong(advertId)
        parcel.writeString(storageId)
        parcel.writeString(advertType.name)
        parcel.writeString(listType)
        parcel.writeParcelable(advertDetailsSource, flags)
        // The Boolean is stored as an int, 1 for true and 0 for false, and read back as readInt()
        // != 0.
        parcel.writeInt(if (isSimilarAdvert) 1 else 0)
        parcel.writeString(source)
        parcel.writeString(happinessMetricsKey)
    }
}
