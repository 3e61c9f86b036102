/*
 * Holds a rent-term parameter's type, title, prefilled text and symbol limit, and writes itself
 * into an Android Parcel by hand so it can be passed between components.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms

import android.os.Parcel
import android.os.Parcelable

private const val EMPTY_STRING = ""

data class ParameterRentTermsViewData(
    val type: ParameterRentTermsType,
    val title: String,
    val prefilledText: String = EMPTY_STRING,
    val maxSymbols: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The enum is written by its name, not its ordinal.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(prefilledText)
        dest.writeInt(maxSymbols)
    }

    companion object CREATOR : Parcelable.Creator<ParameterRentTermsViewData> {

        /**
         * Reads the fields in the same order writeToParcel wrote them. A stored name that no
         * longer matches a constant makes valueOf throw, and a null string fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel) = ParameterRentTermsViewData(
            ParameterRentTermsType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<ParameterRentTermsViewData?> = arrayOfNulls(size)

    }

}
