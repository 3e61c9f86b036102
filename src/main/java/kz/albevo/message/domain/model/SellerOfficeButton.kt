/*
 * Holds one button's display and behaviour data and parcels it by hand. writeToParcel writes the
 * action's enum name, the title, two colour ints, then the deeplink, icon URL and copy text.
 * CREATOR reads these back in the same order. Action turns string values into entries and falls
 * back to NONE.
 */
package kz.albevo.message.domain.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.kolesadesign.R

data class SellerOfficeButton(
    val action: Action,
    val title: String,
    val titleColor: Int,
    val backgroundColor: Int,
    val deeplink: String,
    val iconUrl: String,
    val textToCopy: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Writes the constant's name rather than its value string, because createFromParcel
            // restores it with Action.valueOf.
            writeString(action.name)
            writeString(title)
            writeInt(titleColor)
            writeInt(backgroundColor)
            writeString(deeplink)
            writeString(iconUrl)
            writeString(textToCopy)
        }
    }

    enum class Action(val value: String) {
        OPEN_EXTERNAL_MAP("openExternalMap"),
        COPY("copy"),
        NONE("");

        companion object {
            fun fromStringValue(value: String): Action {
                // Unmatched input yields NONE. For example, "copy" gives COPY, while "call" or ""
                // gives NONE.
                return entries.firstOrNull { it.value == value } ?: NONE
            }
        }
    }

    companion object {
        val defaultTitleColor: Int
            get() = R.color.white
        val defaultBackgroundColor: Int
            get() = R.color.blue_primary

        @JvmField
        val CREATOR: Parcelable.Creator<SellerOfficeButton> = object : Parcelable.Creator<SellerOfficeButton> {
            override fun createFromParcel(parcel: Parcel): SellerOfficeButton {
                // Every string field is non-null, so the !! reads hold for parcels produced by
                // writeToParcel; reads must follow its exact order.
                return SellerOfficeButton(
                    action = Action.valueOf(parcel.readString()!!),
                    title = parcel.readString()!!,
                    titleColor = parcel.readInt(),
                    backgroundColor = parcel.readInt(),
                    deeplink = parcel.readString()!!,
                    iconUrl = parcel.readString()!!,
                    textToCopy = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SellerOfficeButton?> = arrayOfNulls(size)
        }
    }
}
