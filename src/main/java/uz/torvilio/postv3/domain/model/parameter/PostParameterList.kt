/*
 * Holds a post parameter whose choices are a list of items, and parcels it for Android. The base
 * fields come from sourceParameter. The parcel holds the item count, each item, then
 * sourceParameter and then selectedValue, and they are read back in that same order.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterList(
    val items: List<PostParameterListItem>,
    private val sourceParameter: PostParameter,
    override var selectedValue: PostParameterValue = PostParameterValue.Empty,
): PostParameter(
    code = sourceParameter.name,
    type = sourceParameter.type,
    isRequired = sourceParameter.isRequired,
    title = sourceParameter.title,
    validators = sourceParameter.validators,
    value = selectedValue,
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come before the items. With two items the parcel gets 2 and then both
        // items' fields, and an empty list writes only 0.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }

    companion object CREATOR : Parcelable.Creator<PostParameterList> {
        override fun createFromParcel(parcel: Parcel): PostParameterList {
            val size = parcel.readInt()
            val items = ArrayList<PostParameterListItem>(size)
            for (i in 0 until size) {
                items.add(PostParameterListItem.CREATOR.createFromParcel(parcel))
            }
            // This class's class loader is passed so the nested parcelables' classes can be
            // loaded, and !! turns a null entry into an exception.
            val sourceParameter = parcel.readParcelable<PostParameter>(PostParameterList::class.java.classLoader)!!
            val selectedValue = parcel.readParcelable<PostParameterValue>(PostParameterList::class.java.classLoader)!!

            return PostParameterList(
                items = items,
                sourceParameter = sourceParameter,
                selectedValue = selectedValue,
            )
        }

        override fun newArray(size: Int): Array<PostParameterList?> {
            return arrayOfNulls(size)
        }
    }
}
