/*
 * Carries four optional side offsets, each nullable, that can travel through an Android Parcel or
 * Java serialization.
 */
package kz.albevo.sdk.util.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Padding(val top: Int? = null, val right: Int? = null, val bottom: Int? = null, val left: Int? = null) : Parcelable, Serializable {
    val paddingTop get() = top
    val paddingRight get() = right
    val paddingBottom get() = bottom
    val paddingLeft get() = left

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The inner writeInt(1) runs before the outer call receives its argument, so a present
        // side writes 1 then its value, e.g. top = 8 gives 1, 8, while a null side writes only 0.
        out.writeInt(if (top == null) 0 else {
            out.writeInt(1)
            top
        })
        out.writeInt(if (right == null) 0 else {
            out.writeInt(1)
            right
        })
        out.writeInt(if (bottom == null) 0 else {
            out.writeInt(1)
            bottom
        })
        out.writeInt(if (left == null) 0 else {
            out.writeInt(1)
            left
        })
    }

    companion object CREATOR : Parcelable.Creator<Padding> {
        override fun createFromParcel(parcel: Parcel): Padding {
            // Arguments are evaluated left to right, so the reads take each flag and value in
            // write order, and a flag of 0 skips the value read.
            return Padding(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Padding?> {
            return arrayOfNulls(size)
        }
    }

}
