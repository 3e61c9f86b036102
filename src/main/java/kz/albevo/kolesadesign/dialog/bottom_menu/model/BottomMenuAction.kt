/*
 * Holds one bottom-menu entry as a Parcelable: an id, an optional drawable icon with a colour
 * string, the label, its colour int and a selected flag. writeToParcel writes the six fields in a
 * fixed order, and the private parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class BottomMenuAction(
    val id: Int,
    @DrawableRes
    val iconResId: Int = 0,
    val iconColor: String = "",
    val text: String,
    @ColorInt
    val textColor: Int = Color.WHITE,
    val isSelected: Boolean = false,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later field.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        iconResId = parcel.readInt(),
        iconColor = parcel.readString()!!,
        text = parcel.readString()!!,
        textColor = parcel.readInt(),
        isSelected = parcel.readInt() != 0,
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeInt(iconResId)
            writeString(iconColor)
            writeString(text)
            writeInt(textColor)
            // Booleans are stored as ints, and the reader treats any nonzero value as true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomMenuAction> = object : Parcelable.Creator<BottomMenuAction> {
            override fun createFromParcel(parcel: Parcel): BottomMenuAction {
                return BottomMenuAction(parcel)
            }

            override fun newArray(size: Int): Array<BottomMenuAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
