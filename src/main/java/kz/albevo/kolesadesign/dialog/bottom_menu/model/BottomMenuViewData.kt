/*
 * Bundles a whole bottom menu into one Parcelable: an optional header, the action list and two
 * display flags. Writing and reading nest the header's and each action's own parcel code inside
 * this parcel, so all three classes must keep their field orders in step.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu.model

import android.os.Parcel
import android.os.Parcelable

data class BottomMenuViewData(
    val headerData: BottomMenuHeaderData? = null,
    val items: List<BottomMenuAction>,
    val couldReset: Boolean = false,
    val shouldShowSeparators: Boolean = true,
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        headerData = if (parcel.readInt() == 0) {
            null
        } else {
            BottomMenuHeaderData.CREATOR.createFromParcel(parcel)
        },
        items = buildList {
            // Items are length-prefixed. For two actions the parcel holds 2 followed by two action
            // records, and a count of 0 gives an empty list.
            repeat(parcel.readInt()) {
                add(BottomMenuAction.CREATOR.createFromParcel(parcel))
            }
        },
        couldReset = parcel.readInt() != 0,
        shouldShowSeparators = parcel.readInt() != 0,
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            if (headerData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                headerData.writeToParcel(this, flags)
            }
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }
            writeInt(if (couldReset) 1 else 0)
            writeInt(if (shouldShowSeparators) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomMenuViewData> =
            object : Parcelable.Creator<BottomMenuViewData> {
                override fun createFromParcel(parcel: Parcel): BottomMenuViewData {
                    return BottomMenuViewData(parcel)
                }

                override fun newArray(size: Int): Array<BottomMenuViewData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
