/*
 * Wraps a Photo with its selection and display flags for the picker list and parcels it by hand.
 * The Photo goes first through its own writeToParcel, then the selection index, then three
 * booleans written as 1 or 0. createFromParcel reads them back in exactly that order.
 */
package kz.albevo.photopickerv2.presentation.model

import android.os.Parcel
import android.os.Parcelable

import kz.albevo.photopickerv2.domain.model.Photo

/**
 * An empty selectionIndex marks a photo as unselected, and isSelected compares against it.
 */
internal const val NOT_SELECTED = ""

data class PhotoPickerItem(
    val photo: Photo,
    val selectionIndex: String = NOT_SELECTED,
    val shouldShowCheckbox: Boolean,
    val shouldShowBackdrop: Boolean,
    val canSelect: Boolean,
) : PhotoPickerViewData(),
    Parcelable {
    /**
     * Taken from photo when the item is built; as body properties, url and album are left out of
     * equals and copy.
     */
    val url = photo.url
    val album = photo.album

    val isSelected get() = selectionIndex != NOT_SELECTED

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        photo.writeToParcel(dest, flags)
        dest.writeString(selectionIndex)
        dest.writeInt(if (shouldShowCheckbox) 1 else 0)
        dest.writeInt(if (shouldShowBackdrop) 1 else 0)
        dest.writeInt(if (canSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PhotoPickerItem> {
        override fun createFromParcel(source: Parcel): PhotoPickerItem {
            return PhotoPickerItem(
                photo = Photo.CREATOR.createFromParcel(source),
                selectionIndex = source.readString()!!,
                shouldShowCheckbox = source.readInt() != 0,
                shouldShowBackdrop = source.readInt() != 0,
                canSelect = source.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<out PhotoPickerItem?> {
            return arrayOfNulls<PhotoPickerItem?>(size)
        }

    }
}
