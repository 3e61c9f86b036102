/*
 * Holds one saved search as Jackson decodes it from JSON, with every field nullable and unknown
 * keys ignored, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor form a strict pair. Each nullable field other than the two strings is written
 * as a 0 or 1 presence marker, followed by its value only when the marker is 1. The constructor
 * reads the fields back in exactly that order, so the two must always change together. The nested
 * query is parceled by ApiFavoriteSearchQueryWrapper's own parcel code.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchListItem(
    @JsonProperty("id")
    val id: Int?,
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("query")
    val queryWrapper: ApiFavoriteSearchQueryWrapper?,
    @JsonProperty("notificationsEnabled")
    val notificationsEnabled: Boolean?,
    @JsonProperty("notificationsFrequency")
    val notificationsFrequency: Int?,
) : Parcelable {

    val DEFAULT_NOTIFICATION_STATUS: Boolean = false
    val DEFAULT_NOTIFICATION_FREQUENCY: Int = 1440
    val NO_QUERY_ID: Int = -1

    /**
     * The named arguments are evaluated top to bottom, which matches the write order. A null id
     * uses up only its marker, so the next read lands on title.
     */
    constructor(parcel: Parcel) : this(
        id = if (parcel.readInt() == 0) null else parcel.readInt(),
        title = parcel.readString(),
        description = parcel.readString(),
        queryWrapper = if (parcel.readInt() == 0) null else ApiFavoriteSearchQueryWrapper.CREATOR.createFromParcel(
            parcel
        ),
        notificationsEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        notificationsFrequency = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(title)
        parcel.writeString(description)
        queryWrapper?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // The Boolean is stored as an int: true is written as 1, 1, false as 1, 0, and null as a
        // single 0.
        notificationsEnabled?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) }
            ?: parcel.writeInt(0)
        notificationsFrequency?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(
            0
        )
    }

    companion object CREATOR : Parcelable.Creator<ApiFavoriteSearchListItem> {
        override fun createFromParcel(parcel: Parcel): ApiFavoriteSearchListItem {
            return ApiFavoriteSearchListItem(parcel)
        }

        override fun newArray(size: Int): Array<ApiFavoriteSearchListItem?> {
            return arrayOfNulls(size)
        }
    }
}
