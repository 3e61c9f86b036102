/*
 * A photo list item that can be put in a Parcel, wrapping domain photo data and a main-photo flag.
 * writeToParcel and CREATOR must use the same order: the photo data as a Serializable first, then
 * the flag as an int. photoPath is read from photoData once, when the object is built.
 */
package uz.avtoelon.postv3.photo.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import uz.avtoelon.postv3.photo.domain.model.PhotoData

data class PhotoViewData(
    val photoData: PhotoData,
    val isMainPhoto: Boolean = false
) : PostAttachPhotoViewData(), Parcelable {

    val photoPath = photoData.photoPath

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(photoData as Serializable)
        // The flag is written as 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (isMainPhoto) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoViewData> {

            override fun createFromParcel(parcel: Parcel): PhotoViewData {
                return PhotoViewData(
                    photoData = parcel.readSerializable() as PhotoData,
                    isMainPhoto = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PhotoViewData?> = arrayOfNulls(size)

        }
    }

}
