/*
 * Pairs a filter parameter name with its chosen value and makes the pair Parcelable so it can be
 * put into a Parcel. writeToParcel and createFromParcel must handle the fields in the same order,
 * name first and then value.
 */
package uz.avtoelon.searchv2.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SearchFilterSelectedParameter(
    val name: String,
    var selectedValue: Any,
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        // writeValue only accepts types that Parcel knows how to encode and throws at runtime for
        // any other type.
        writeValue(selectedValue)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFilterSelectedParameter) return false

        if (name != other.name) return false
        if (selectedValue != other.selectedValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + selectedValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchFilterSelectedParameter(name=$name, selectedValue=$selectedValue)"
    }

    /**
     * The companion is named CREATOR because Android looks up a Parcelable's creator by that
     * static field name.
     */
    companion object CREATOR : Parcelable.Creator<SearchFilterSelectedParameter> {
        override fun createFromParcel(parcel: Parcel): SearchFilterSelectedParameter = with(parcel) {
            SearchFilterSelectedParameter(
                name = readString()!!,
                selectedValue = readValue(SearchFilterSelectedParameter::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SearchFilterSelectedParameter?>(size)
    }
}
