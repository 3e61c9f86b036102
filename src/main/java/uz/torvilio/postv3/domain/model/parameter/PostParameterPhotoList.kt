/*
 * Represents a photo list parameter that takes its name, type, required flag, title and validators
 * from a wrapped source PostParameter, and adds a storage id, a description and photo items.
 * Parceling writes the two strings, then an item count followed by each item inline, then the
 * source parameter and the selected value. The parcel constructor reads them back in that same
 * order.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterPhotoList(
    val storageId: String,
    val description: String,
    val items: List<PostParameterPhotoItem>,
    private val sourceParameter: PostParameter,
    override var selectedValue: PostParameterValue = PostParameterValue.Empty
) : PostParameter(
    sourceParameter.name,
    sourceParameter.type,
    sourceParameter.isRequired,
    sourceParameter.title,
    sourceParameter.validators,
    selectedValue
), Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        MutableList(parcel.readInt()) { PostParameterPhotoItem.CREATOR.createFromParcel(parcel) },
        parcel.readParcelable(PostParameterPhotoList::class.java.classLoader)!!,
        parcel.readParcelable(PostParameterPhotoList::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storageId)
        parcel.writeString(description)
        // The count prefix lets the reader size the list before reading items; for example, 3
        // items are written as 3 followed by three item records.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }

    companion object CREATOR : Parcelable.Creator<PostParameterPhotoList> {
        override fun createFromParcel(parcel: Parcel): PostParameterPhotoList = PostParameterPhotoList(parcel)
        override fun newArray(size: Int): Array<PostParameterPhotoList?> = arrayOfNulls(size)
    }
}
