/*
 * Describes a seller office for display: texts with their color resources, an icon URL, optional
 * coordinates, a map zoom, the seller id, nested buttons and string analytics. It is parcelled by
 * hand: writeToParcel writes the fields in a fixed order and CREATOR reads them in that same
 * order. Nullable coordinates carry a 0/1 presence flag, while lists and maps are preceded by
 * their size. The companion also supplies default color resources for the three text lines.
 */
package kz.albevo.message.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes

import kz.albevo.kolesadesign.R

data class SellerOffice(
    val title: String,
    val subtitle: String,
    val schedule: String,
    @ColorRes
    val titleColor: Int,
    @ColorRes
    val subtitleColor: Int,
    @ColorRes
    val scheduleColor: Int,
    val officesIconUrl: String,
    val latitude: Double?,
    val longitude: Double?,
    val zoom: Int,
    val sellerId: Long,
    val buttons: List<SellerOfficeButton>,
    val analytics: Map<String, String>,
) : Parcelable {
    companion object {
        /**
         * These defaults are design-module color resource ids, produced by a getter on each access
         * rather than stored in a field.
         */
        @get:ColorRes
        val defaultTitleColor: Int
            get() = R.color.text_primary

        @get:ColorRes
        val defaultSubtitleColor: Int
            get() = R.color.text_secondary

        @get:ColorRes
        val defaultScheduleColor: Int
            get() = R.color.text_primary

        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerOffice> {
            // The fields are read in exactly the order writeToParcel writes them; zoom has no
            // presence flag, unlike the coordinates before it.
            override fun createFromParcel(parcel: Parcel): SellerOffice = SellerOffice(
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                schedule = parcel.readString()!!,
                titleColor = parcel.readInt(),
                subtitleColor = parcel.readInt(),
                scheduleColor = parcel.readInt(),
                officesIconUrl = parcel.readString()!!,
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                zoom = parcel.readInt(),
                sellerId = parcel.readLong(),
                buttons = List(parcel.readInt()) { SellerOfficeButton.CREATOR.createFromParcel(parcel) },
                analytics = mutableMapOf<String, String>()
            .also { map ->
                    val sizeOfMap = parcel.readInt()
                    // The map was written as a count followed by alternating key and value
                    // strings; a null string read here becomes an empty one.
                    repeat(sizeOfMap) {
                        map[parcel.readString().orEmpty()] = parcel.readString().orEmpty()
                    }
                }
            )

            override fun newArray(size: Int): Array<out SellerOffice?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(schedule)
        parcel.writeInt(titleColor)
        parcel.writeInt(subtitleColor)
        parcel.writeInt(scheduleColor)
        parcel.writeString(officesIconUrl)
        // The flag written before each coordinate lets CREATOR tell null apart from an actual 0.0.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeInt(zoom)
        parcel.writeLong(sellerId)
        // The button count goes first so that CREATOR can rebuild the list with List(size), with
        // each button read back through SellerOfficeButton.CREATOR.
        parcel.writeInt(buttons.size)
        buttons.forEach { button ->
            button.writeToParcel(parcel, flags)
        }
        parcel.writeInt(analytics.size)
        analytics.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }
}
