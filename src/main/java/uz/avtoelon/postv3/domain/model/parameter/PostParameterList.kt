/*
 * A list-choice post parameter that wraps a source parameter and copies its name, type, required
 * flag, title and validators into the base. It adds selectable items and a divider, which defaults
 * to None(true). Parcelling writes the item count, each item inline, then the source parameter,
 * divider and selected value, and createFromParcel reads them back in that order.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterList(
    val items: List<PostParameterListItem>,
    val sourceParameter: PostParameter,
    val divider: PostParameterDivider = PostParameterDivider.None(true),
    override var selectedValue: PostParameterValue = PostParameterValue.Empty
) : PostParameter(
    name = sourceParameter.name,
    type = sourceParameter.type,
    isRequired = sourceParameter.isRequired,
    title = sourceParameter.title,
    validators = sourceParameter.validators,
    selectedValue = selectedValue
) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostParameterList> = object : Parcelable.Creator<PostParameterList> {
            override fun createFromParcel(
                source: Parcel
            ): PostParameterList = PostParameterList(
                items = mutableListOf<PostParameterListItem>().also { list ->
                    repeat(times = source.readInt()) {
                        list += PostParameterListItem.CREATOR.createFromParcel(source)
                    }
                },
                sourceParameter = source.readParcelable(PostParameterList::class.java.classLoader)!!,
                divider = source.readParcelable(PostParameterList::class.java.classLoader)!!,
                selectedValue = source.readParcelable(PostParameterList::class.java.classLoader)!!,
            )
            override fun newArray(size: Int): Array<PostParameterList?> = arrayOfNulls(size = size)
        }
    }

    /**
     * The write order here must match the read order in createFromParcel; swapping any two writes
     * breaks restoring.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeInt(items.size)
        items.forEach { itemsItem ->
            itemsItem.writeToParcel(out, flags)
        }
        out.writeParcelable(sourceParameter, flags)
        out.writeParcelable(divider, flags)
        out.writeParcelable(selectedValue, flags)
    }
}
