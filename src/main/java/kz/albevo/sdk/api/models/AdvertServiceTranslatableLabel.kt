/*
 * Holds an advert service title in Uzbek, Russian and English, serves each one through the
 * Translatable getters, and writes all three to a Parcel.
 */
package kz.albevo.sdk.api.models

import android.os.Parcel
import android.os.Parcelable

import kz.albevo.sdk.util.Translatable

data class AdvertServiceTranslatableLabel(
    private val titleUz: String,
    private val titleRu: String,
    private val titleEn: String,
) : Parcelable, Translatable {

    /**
     * Reads the titles back in the written order: Uz, Ru, En. Swapping the order on either side
     * would swap the languages, and a null string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {}

    override fun getLabelUzb(): String = titleUz

    override fun getLabelRus(): String = titleRu

    override fun getLabelEng(): String = titleEn

    override fun describeContents(): Int = 0

    /**
     * Writes only the three strings, so an enclosing parcel can embed this label inline.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(titleUz)
        writeString(titleRu)
        writeString(titleEn)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertServiceTranslatableLabel> {
            override fun createFromParcel(parcel: Parcel): AdvertServiceTranslatableLabel =
                AdvertServiceTranslatableLabel(parcel)

            override fun newArray(size: Int): Array<AdvertServiceTranslatableLabel?> =
                arrayOfNulls(size)
        }
    }
}
