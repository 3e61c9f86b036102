/*
 * Holds an optional button action and label, parcelled with a presence flag so that a null action
 * survives the round trip.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ButtonData(
    val action: ButtonAction?,
    val text: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marks a missing action; 1 means the action's name follows.
        if (action == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<ButtonData> {
        override fun createFromParcel(parcel: Parcel): ButtonData {
            // Arguments evaluate left to right, so flag, action and text are read in the order
            // writeToParcel wrote them.
            return ButtonData(
                if (parcel.readInt() == 0) null
                else ButtonAction.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ButtonData?> {
            return arrayOfNulls(size)
        }
    }
}
