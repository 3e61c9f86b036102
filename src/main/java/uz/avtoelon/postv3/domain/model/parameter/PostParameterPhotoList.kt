/*
 * Wraps a photo-list parameter whose base PostParameter fields are copied from sourceParameter,
 * with the storage id, description and photos kept alongside. Parceling writes the strings, then
 * the items as a count plus each item, then sourceParameter and selectedValue, and
 * createFromParcel reads them back in that order.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterPhotoList(
    val storageId: String,
    val description: String,
    val items: List<PostParameterPhotoItem>,
    private val sourceParameter: PostParameter,
    override var selectedValue: PostParameterValue = PostParameterValue.Empty
) : PostParameter(
    name = sourceParameter.name,
    type = sourceParameter.type,
    isRequired = sourceParameter.isRequired,
    title = sourceParameter.title,
    validators = sourceParameter.validators,
    selectedValue = selectedValue
), Parcelable {

    companion object CREATOR : Parcelable.Creator<PostParameterPhotoList> {
        override fun createFromParcel(parcel: Parcel): PostParameterPhotoList {
            return PostParameterPhotoList(
                storageId = parcel.readString()!!,
                description = parcel.readString()!!,
                items = List(parcel.readInt()) { PostParameterPhotoItem.createFromParcel(parcel) },
                sourceParameter = parcel.readParcelable(PostParameterPhotoList::class.java.classLoader)!!,
                selectedValue = parcel.readParcelable(PostParameterPhotoList::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PostParameterPhotoList?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storageId)
        parcel.writeString(description)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        // writeParcelable stores the concrete class name, so readParcelable with this class loader
        // can rebuild whichever subclass was written.
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }
}
