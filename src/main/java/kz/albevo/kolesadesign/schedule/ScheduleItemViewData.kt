/*
 * Immutable model for one schedule entry, with its start and end stored as minutes from midnight.
 * Clock-style strings are derived from those minutes when the object is built, and the class
 * implements Parcelable so it can be written to and restored from a Parcel.
 */
package kz.albevo.kolesadesign.schedule

import android.os.Parcel
import android.os.Parcelable

data class ScheduleItemViewData(
    val id: Int,
    val label: String,
    val startMinutes: Int,
    val endMinutes: Int,
    val isDayOff: Boolean,
    val isDayOffToggleVisible: Boolean
) : Parcelable {

    /**
     * The minutes are split into hours and remainder, each zero-padded, so 545 gives 9 and 5 and
     * becomes "09:05"; values of 1440 or more give hours past 23.
     */
    val startTime: String = String.format("%02d:%02d", startMinutes / 60, startMinutes % 60)

    val endTime: String = String.format("%02d:%02d", endMinutes / 60, endMinutes % 60)

    /**
     * For example, "09:05-18:00". These derived fields are not in the primary constructor, so the
     * data class equals and hashCode ignore them.
     */
    val strValue: String = "$startTime-$endTime"

    /**
     * Fields are read in exactly the order writeToParcel writes them, and any nonzero int is read
     * back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(label)
        parcel.writeInt(startMinutes)
        parcel.writeInt(endMinutes)
        parcel.writeInt(if (isDayOff) 1 else 0)
        parcel.writeInt(if (isDayOffToggleVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleItemViewData> {
            override fun createFromParcel(parcel: Parcel): ScheduleItemViewData {
                return ScheduleItemViewData(parcel)
            }

            override fun newArray(size: Int): Array<ScheduleItemViewData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
