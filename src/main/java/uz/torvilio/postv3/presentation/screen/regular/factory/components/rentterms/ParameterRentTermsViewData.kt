/*
 * Holds the setup for editing one rent term parameter: its type, title, prefilled text and symbol
 * limit. It is made Parcelable by hand. writeToParcel and CREATOR must keep the same field order.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms

import android.os.Parcel
import android.os.Parcelable

private const val EMPTY_STRING: String = ""

data class ParameterRentTermsViewData(
    val type: ParameterRentTermsType,
    val title: String,
    val prefilledText: String = EMPTY_STRING,
    val maxSymbols: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParameterRentTermsViewData> {
            // Reads the fields in the exact order writeToParcel writes them; a mismatch would
            // shift every later value.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ParameterRentTermsViewData(
                    type = ParameterRentTermsType.valueOf(readString()),
                    title = readString(),
                    prefilledText = readString(),
                    maxSymbols = readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ParameterRentTermsViewData?>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The enum is stored by name rather than ordinal, so reordering its constants keeps
        // existing parcels readable.
        writeString(type.name)
        writeString(title)
        writeString(prefilledText)
        writeInt(maxSymbols)
    }
}
