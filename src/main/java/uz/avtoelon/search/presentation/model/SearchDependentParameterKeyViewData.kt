/*
 * Holds one selected key of a dependent parameter and passes it through Android Parcels by hand.
 * The parcel constructor must read the fields in the same order that writeToParcel writes them:
 * name, key, then id.
 */
package uz.avtoelon.search.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class SearchDependentParameterKeyViewData(
    val parameterName: String,
    val parameterKey: String?,
    val parameterId: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parameterName)
        parcel.writeString(parameterKey)
        parcel.writeLong(parameterId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchDependentParameterKeyViewData> {
            override fun createFromParcel(source: Parcel): SearchDependentParameterKeyViewData {
                return SearchDependentParameterKeyViewData(source)
            }

            override fun newArray(size: Int): Array<SearchDependentParameterKeyViewData?> {
                // Returns an array of nulls for the framework to fill with unparcelled items.
                return arrayOfNulls(size)
            }
        }
    }
}
