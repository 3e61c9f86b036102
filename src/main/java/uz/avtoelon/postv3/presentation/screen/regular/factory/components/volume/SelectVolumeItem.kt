/*
 * One volume option, an id and a display value, made Parcelable by hand so it can be written alone
 * or nested inside SelectVolumeViewData's parcel.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume

import android.os.Parcel
import android.os.Parcelable

data class SelectVolumeItem(
    val id:Int,
    val value: String
):Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flag: Int) {
        with(dest){
            writeInt(id)
            writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<SelectVolumeItem> {
        override fun createFromParcel(`in`: Parcel): SelectVolumeItem {
            // Reads in the same order writeToParcel writes, id then value; changing either order
            // would break every read that follows.
            return SelectVolumeItem(`in`.readInt(),
                `in`.readString()!!,
                )
        }

        override fun newArray(size: Int): Array<SelectVolumeItem?> {
            return arrayOfNulls(size)
        }
    }
}
