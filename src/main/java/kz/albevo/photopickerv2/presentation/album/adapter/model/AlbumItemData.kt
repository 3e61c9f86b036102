/*
 * Carries one album's display data and makes it Parcelable by hand. writeToParcel writes the id,
 * name, count and image URL in that order, and CREATOR reads them back in the same order, so the
 * two must always change together.
 */
package kz.albevo.photopickerv2.presentation.album.adapter.model

import android.os.Parcel
import android.os.Parcelable

data class AlbumItemData(
    val id: Int,
    val name: String,
    val count: String,
    val imageUrl: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(count)
        parcel.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumItemData> = object : Parcelable.Creator<AlbumItemData> {
            override fun createFromParcel(parcel: Parcel): AlbumItemData {
                return AlbumItemData(parcel)
            }

            override fun newArray(size: Int): Array<AlbumItemData?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Reads fields in write order; the !! makes a null string in the parcel throw instead of
         * producing an item.
         */
        private fun AlbumItemData(parcel: Parcel): AlbumItemData {
            return AlbumItemData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }
    }
}
