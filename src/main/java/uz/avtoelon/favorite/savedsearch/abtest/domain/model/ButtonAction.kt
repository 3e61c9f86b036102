/*
 * Pairs each button action with a string value and lets the constants travel through a Parcel.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class ButtonAction(val action: String): Parcelable {
    Favorites("favourites"),
    Close("close"),
    Search("search"),
    Undefined(""),
    ;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores the constant name such as Favorites, not its action string; valueOf reverses it
        // and throws on any unknown name.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ButtonAction> {
        override fun createFromParcel(parcel: Parcel): ButtonAction {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ButtonAction?> {
            return arrayOfNulls(size)
        }
    }
}
