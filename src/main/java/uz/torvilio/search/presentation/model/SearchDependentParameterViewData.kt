/*
 * Parcelable view form of a dependent search parameter: its key, optional value and optional
 * selected keys. Writing and reading follow the same order (key, value, list), and the list is
 * rebuilt through the key type's CREATOR.
 */
package uz.torvilio.search.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class SearchDependentParameterViewData @JvmOverloads constructor(
    val parameterKey: String,
    val value: String? = null,
    val selectedKeys: List<SearchDependentParameterKeyViewData>? = null,
) : Parcelable {

    /**
     * A null key read back becomes empty; a null list is written and read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString(),
        parcel.createTypedArrayList(SearchDependentParameterKeyViewData.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(parameterKey)
            writeString(value)
            writeTypedList(selectedKeys)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchDependentParameterViewData> =
            object : Parcelable.Creator<SearchDependentParameterViewData> {
                override fun createFromParcel(source: Parcel): SearchDependentParameterViewData =
                    SearchDependentParameterViewData(source)

                override fun newArray(size: Int): Array<SearchDependentParameterViewData?> =
                    arrayOfNulls(size)
            }
    }
}
