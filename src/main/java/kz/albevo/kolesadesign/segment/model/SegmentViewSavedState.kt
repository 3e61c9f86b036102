/*
 * Saves a selected index and an optional label text on top of the superclass's saved view state.
 * The parcel constructor reads the int and then the string, in the same order that writeToParcel
 * writes them, so the two must always change together.
 */
package kz.albevo.kolesadesign.segment.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SegmentViewSavedState : View.BaseSavedState {
    var selectedIndex: Int = 0
    var labelText: String? = null

    constructor(superState: Parcelable) : super(superState)

    private constructor(parcel: Parcel) : super(parcel) {
        this.selectedIndex = parcel.readInt()
        this.labelText = parcel.readString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(this.selectedIndex)
        out.writeString(this.labelText)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism needs in
         * order to rebuild this state.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentViewSavedState> =
            object : Parcelable.Creator<SegmentViewSavedState> {
                override fun createFromParcel(source: Parcel): SegmentViewSavedState {
                    return SegmentViewSavedState(source)
                }

                override fun newArray(size: Int): Array<SegmentViewSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
