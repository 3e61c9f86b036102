/*
 * A parcelable per-photo UI model that wraps a domain Photo with its selection label and display
 * flags.
 */
package kz.albevo.photopicker.presentation.model

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import kz.albevo.photopickerv2.domain.model.Photo

const val NOT_SELECTED = ""

@Parcelize
data class PhotoPickerItem(
    val photo: Photo,
    val selectionIndex: String = NOT_SELECTED,
    val shouldShowCheckbox: Boolean,
    val shouldShowBackdrop: Boolean,
    val canSelect: Boolean
) : PhotoPickerViewData(), Parcelable {

    /**
     * url and album are not written to the parcel; they are derived again from photo when the item
     * is recreated.
     */
    @IgnoredOnParcel
    val url: String = photo.url

    @IgnoredOnParcel
    val album: String = photo.album

    /**
     * Selection is derived from selectionIndex alone, so clearing the label also deselects the
     * item.
     */
    val isSelected: Boolean
        get() = selectionIndex != NOT_SELECTED

    /**
     * Returns the same instance when the item is already unselected, so no copy is made.
     */
    val notSelected: PhotoPickerItem
        get() = if (isSelected) copy(selectionIndex = NOT_SELECTED) else this
}
