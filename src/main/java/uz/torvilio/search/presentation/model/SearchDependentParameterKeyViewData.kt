/*
 * Parcelable view form of one selected key of a dependent parameter. The Parcel constructor and
 * writeToParcel must keep the same field order: name, key, id.
 */
package uz.torvilio.search.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class SearchDependentParameterKeyViewData(
    val parameterName: String,
    val parameterKey: String?,
    val parameterId: Long,
) : Parcelable {

    /**
     * A null name read back becomes empty, so the name stays non-null; the key stays nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(parameterName)
            writeString(parameterKey)
            writeLong(parameterId)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * CREATOR lets Parcel.createTypedArrayList rebuild lists of these, as the parent view data
     * does.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchDependentParameterKeyViewData> =
            object : Parcelable.Creator<SearchDependentParameterKeyViewData> {
                override fun createFromParcel(source: Parcel): SearchDependentParameterKeyViewData =
                    SearchDependentParameterKeyViewData(source)

                override fun newArray(size: Int): Array<SearchDependentParameterKeyViewData?> =
                    arrayOfNulls(size)
            }
    }
}
