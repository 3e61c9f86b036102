/*
 * Holds a text with an optional percent badge and an optional bold part, plus the badge's text and
 * background colors as ints, and can be passed as either Parcelable or Serializable. writeToParcel
 * and CREATOR.createFromParcel must keep the same field order (text, percentText, text color,
 * background color, boldText), or values land in the wrong fields.
 */
package kz.albevo.kolesadesign.textwithbadge.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import java.io.Serializable
import kz.albevo.kolesadesign.R

data class TextWithBadge(
    val text: String?,
    val percentText: String?,
    val percentTextColor: Int,
    val percentBackgroundColor: Int,
    val boldText: String?
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(percentText)
        parcel.writeInt(percentTextColor)
        parcel.writeInt(percentBackgroundColor)
        parcel.writeString(boldText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @ColorRes
        fun getDefaultTextColor(): Int = R.color.white

        @ColorRes
        fun getDefaultBackgroundColor(): Int = R.color.green_darker

        @JvmField
        val CREATOR = object : Parcelable.Creator<TextWithBadge> {
            override fun createFromParcel(parcel: Parcel): TextWithBadge {
                // Reads the three strings and two ints in exactly the order writeToParcel wrote
                // them; reordering only one side shifts every later value.
                return TextWithBadge(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TextWithBadge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
