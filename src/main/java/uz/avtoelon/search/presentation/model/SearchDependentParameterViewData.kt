/*
 * Holds a dependent search parameter, with its key, an optional value and optional selected keys,
 * and parcels it by hand. Fields are written and read in the order key, value, selectedKeys. The
 * nested list is read back through the key class's CREATOR.
 */
package uz.avtoelon.search.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class SearchDependentParameterViewData @JvmOverloads constructor(
    val parameterKey: String,
    val value: String? = null,
    val selectedKeys: List<SearchDependentParameterKeyViewData>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.createTypedArrayList(SearchDependentParameterKeyViewData.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parameterKey)
        parcel.writeString(value)
        parcel.writeTypedList(selectedKeys)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchDependentParameterViewData> {
            override fun createFromParcel(source: Parcel): SearchDependentParameterViewData {
                return SearchDependentParameterViewData(source)
            }

            override fun newArray(size: Int): Array<SearchDependentParameterViewData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
