package kz.albevo.kolesadesign.select_list.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of a select list: its id, the shown title and whether it is the chosen one.
 */
data class SelectListItemViewData(
    val id: Int,
    val title: String,
    val isSelected: Boolean = false
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private constructor(source: Parcel) : this(
        id = source.readInt(),
        title = source.readString()!!,
        isSelected = source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectListItemViewData> = object : Parcelable.Creator<SelectListItemViewData> {
            override fun createFromParcel(source: Parcel): SelectListItemViewData = SelectListItemViewData(source)

            override fun newArray(size: Int): Array<SelectListItemViewData?> = arrayOfNulls(size)
        }
    }
}
