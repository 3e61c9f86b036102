/*
 * Bundles a background color, a title and a list of filter items into one Parcelable. Nested
 * objects are written inline through their own writeToParcel and read back through each type's
 * CREATOR at the same Parcel position. The list is stored as a count followed by its items.
 */
package uz.avtoelon.fastfilters.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class FastFiltersViewData(
    val backgroundColor: Int,
    val title: FastFiltersTitleViewData,
    val filters: List<FastFiltersItemViewData>,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastFiltersViewData> =
            object : Parcelable.Creator<FastFiltersViewData> {
                override fun createFromParcel(parcel: Parcel): FastFiltersViewData =
                    FastFiltersViewData(
                        backgroundColor = parcel.readInt(),
                        title = FastFiltersTitleViewData.CREATOR.createFromParcel(parcel),
                        filters = parcel.readInt().let { count ->
                            ArrayList<FastFiltersItemViewData>(count).apply {
                                repeat(count) {
                                    add(FastFiltersItemViewData.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    )

                override fun newArray(size: Int): Array<FastFiltersViewData?> =
                    arrayOfNulls(size)
            }
    }

override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // The title is written without a class marker, so the reader must call
        // FastFiltersTitleViewData.CREATOR at exactly this point.
        title.writeToParcel(parcel, flags)
        parcel.writeInt(filters.size)
        filters.forEach { it.writeToParcel(parcel, flags) }
    }
}
