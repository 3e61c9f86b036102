package kz.albevo.sdk.util.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Padding(val paddingTop: Int? = null, val paddingRight: Int? = null, val paddingBottom: Int? = null, val paddingLeft: Int? = null) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each field goes out as a flag then a value: the block writes 1 before yielding the
        // value, so null writes only 0.
        out.writeInt(if (paddingTop == null) 0 else {
            out.writeInt(1)
            paddingTop
        })
        out.writeInt(if (paddingRight == null) 0 else {
            out.writeInt(1)
            paddingRight
        })
        out.writeInt(if (paddingBottom == null) 0 else {
            out.writeInt(1)
            paddingBottom
        })
        out.writeInt(if (paddingLeft == null) 0 else {
            out.writeInt(1)
            paddingLeft
        })
    }

    companion object CREATOR : Parcelable.Creator<Padding> {
        override fun createFromParcel(parcel: Parcel): Padding {
            // Arguments are read left to right, so the order top, right, bottom, left must match
            // writeToParcel.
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
