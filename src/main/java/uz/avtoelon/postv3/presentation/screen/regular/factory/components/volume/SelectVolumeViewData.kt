/*
 * Holds the settings and the current pick for SelectVolumeView; selectedVolume is mutable so the
 * view can store the user's choice in place. The parcel is written by hand: the title, then the
 * volume count followed by each item, then a 0/1 flag, with the selected item written only when
 * the flag is 1.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume

import android.os.Parcel
import android.os.Parcelable

data class SelectVolumeViewData(
    val title: String,
    val volumes: List<SelectVolumeItem>,
    var selectedVolume: SelectVolumeItem? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flag: Int) {
        with(dest) {
            writeString(title)
            writeInt(volumes.size)
            volumes.forEach {
                it.writeToParcel(dest,flag)
            }
            // The flag lets createFromParcel tell a missing selection from a present one, because
            // SelectVolumeItem writes no null marker of its own.
            if (selectedVolume == null){
                writeInt(0)
            }else{
                writeInt(1)
                selectedVolume!!.writeToParcel(dest,flag)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SelectVolumeViewData> {
        override fun createFromParcel(`in`: Parcel): SelectVolumeViewData {
            val title = `in`.readString()
            val sizeOfSelectVolumeItem = `in`.readInt()
            // A stored count of 3 reads exactly three items, which leaves the parcel at the
            // selection flag.
            val volumes = ArrayList<SelectVolumeItem>(sizeOfSelectVolumeItem)
            for (i in 0 until sizeOfSelectVolumeItem){
                volumes.add(SelectVolumeItem.createFromParcel(`in`))
            }
            val isNotNullSelectedVolume = `in`.readInt() != 0
            val selectedVolume = if (isNotNullSelectedVolume){
                SelectVolumeItem.createFromParcel(`in`)
            }else{
                null
            }

            return SelectVolumeViewData(
                title!!,
                volumes,
                selectedVolume
            )
        }

        override fun newArray(size: Int): Array<SelectVolumeViewData?> {
            return arrayOfNulls(size)
        }
    }
}
