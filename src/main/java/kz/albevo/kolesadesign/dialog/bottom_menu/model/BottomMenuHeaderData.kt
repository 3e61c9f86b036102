/*
 * Carries the bottom menu's header (title, optional subtitle, icon and smooth-corner flag) as a
 * Parcelable, with writeToParcel and the private parcel constructor keeping one matching field
 * order.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class BottomMenuHeaderData(
    val title: String,
    val subtitle: String? = null,
    @DrawableRes
    val iconResId: Int,
    var isSmoothCornerTheme: Boolean = false,
) : Parcelable {

    /**
     * Only title is force-unwrapped, while subtitle may come back null, which matches its nullable
     * type.
     */
    private constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        subtitle = parcel.readString(),
        iconResId = parcel.readInt(),
        isSmoothCornerTheme = parcel.readInt() != 0,
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            // A null subtitle is written as a null string, so the reader gets null back rather
            // than an empty string.
            writeString(subtitle)
            writeInt(iconResId)
            writeInt(if (isSmoothCornerTheme) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomMenuHeaderData> =
            object : Parcelable.Creator<BottomMenuHeaderData> {
                override fun createFromParcel(parcel: Parcel): BottomMenuHeaderData {
                    return BottomMenuHeaderData(parcel)
                }

                override fun newArray(size: Int): Array<BottomMenuHeaderData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
