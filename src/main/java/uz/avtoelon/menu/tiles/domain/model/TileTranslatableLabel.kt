/*
 * Holds a tile label's Russian and Uzbek text, exposes it through Translatable, and lets it be
 * written to and read from an Android Parcel.
 */
package uz.avtoelon.menu.tiles.domain.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.util.Translatable

private val EMPTY_STRING = ""

data class TileTranslatableLabel constructor(val ru: String, val uz: String) :
    Translatable, Parcelable {

    /**
     * Reads ru then uz, matching the write order in writeToParcel; a null string throws here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun getLabelRus(): String = ru

    /**
     * No English text is kept, so this always returns an empty string.
     */
    override fun getLabelEng(): String = EMPTY_STRING

    override fun getLabelUzb(): String = uz

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(ru)
            writeString(uz)
        }

    companion object CREATOR : Parcelable.Creator<TileTranslatableLabel> {

        override fun createFromParcel(parcel: Parcel): TileTranslatableLabel =
            TileTranslatableLabel(parcel)

        override fun newArray(size: Int): Array<TileTranslatableLabel?> =
            arrayOfNulls(size)
    }
}
