/*
 * Wraps an existing parameter as a price input that also carries a list of items. The base class
 * gets the source's name, type, required flag, title and validators. It goes into a Parcel and
 * back, and writeToParcel and CREATOR must keep the same field order.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

private const val EMPTY_STRING = ""

data class PostParameterInputPrice(
    val hint: String = EMPTY_STRING,
    val maxSymbols: Int = 0,
    val items: List<PostParameterListItem>,
    private val sourceParameter: PostParameter,
    override var selectedValue: PostParameterValue = PostParameterValue.Empty,
) : PostParameter(
    name = sourceParameter.name,
    type = sourceParameter.type,
    isRequired = sourceParameter.isRequired,
    title = sourceParameter.title,
    validators = sourceParameter.validators,
    selectedValue = selectedValue,
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hint)
        parcel.writeInt(maxSymbols)
        parcel.writeInt(items.size)
        // Items are written inline with no class header, so the reader must rebuild them through
        // PostParameterListItem.CREATOR and not through readParcelable; three items write 3, then
        // each item's fields in turn.
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }

    companion object CREATOR : Parcelable.Creator<PostParameterInputPrice> {
        override fun createFromParcel(parcel: Parcel): PostParameterInputPrice {
            val hint = parcel.readString()!!
            val maxSymbols = parcel.readInt()
            val itemsSize = parcel.readInt()
            val items = mutableListOf<PostParameterListItem>().apply {
                repeat(itemsSize) {
                    add(PostParameterListItem.CREATOR.createFromParcel(parcel))
                }
            }
            val sourceParameter: PostParameter = parcel.readParcelable(PostParameterInputPrice::class.java.classLoader)!!
            // selectedValue is read last, after sourceParameter, to match the write order; the !!
            // throws if either was stored as null.
            val selectedValue: PostParameterValue = parcel.readParcelable(PostParameterInputPrice::class.java.classLoader)!!

            return PostParameterInputPrice(
                hint = hint,
                maxSymbols = maxSymbols,
                items = items,
                sourceParameter = sourceParameter,
                selectedValue = selectedValue
            )
        }

        override fun newArray(size: Int): Array<PostParameterInputPrice?> = arrayOfNulls(size)
    }
}
