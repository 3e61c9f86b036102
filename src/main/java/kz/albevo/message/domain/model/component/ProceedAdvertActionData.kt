/*
 * Holds the advert id of a ProceedAdvert action and moves it through a Parcel as one long.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

public data class ProceedAdvertActionData(
    val advertId: Long
): MessageComponentModelActionData(ActionType.ProceedAdvert), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The reader takes a single long back into advertId. Any new field has to be written and
        // read at the same position on both sides.
        out.writeLong(advertId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ProceedAdvertActionData> =
            object : Parcelable.Creator<ProceedAdvertActionData> {
                override fun createFromParcel(parcel: Parcel): ProceedAdvertActionData =
                    ProceedAdvertActionData(
                        parcel.readLong()
                    )

                override fun newArray(size: Int): Array<ProceedAdvertActionData?> =
                    arrayOfNulls(size)
            }

    }
}
