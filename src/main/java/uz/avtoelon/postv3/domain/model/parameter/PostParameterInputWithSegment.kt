/*
 * A post parameter for typed text input: it carries a hint, a mask, a symbol limit and segment
 * items, and copies name, type, required flag, title and validators from a wrapped source
 * parameter into the base. Parcel support is hand-written. writeToParcel and
 * CREATOR.createFromParcel must stay in the same field order, because Parcel data carries no field
 * names.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

private const val EMPTY_STRING = ""

data class PostParameterInputWithSegment(
    val hint: String = EMPTY_STRING,
    val inputType: PostParameterInputType,
    val mask: String = EMPTY_STRING,
    val items: List<PostParameterListItem>,
    val maxSymbols: Int = 0,
    private val sourceParameter: PostParameter,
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
        val CREATOR: Parcelable.Creator<PostParameterInputWithSegment> = object : Parcelable.Creator<PostParameterInputWithSegment> {
            override fun createFromParcel(
                source: Parcel
            ): PostParameterInputWithSegment = PostParameterInputWithSegment(
                hint = source.readString()!!,
                inputType = PostParameterInputType.valueOf(source.readString()!!),
                mask = source.readString()!!,
                items = mutableListOf<PostParameterListItem>().also { list ->
                    repeat(times = source.readInt()) {
                        list += PostParameterListItem.CREATOR.createFromParcel(source)
                    }
                },
                maxSymbols = source.readInt(),
                sourceParameter = source.readParcelable(PostParameterInputWithSegment::class.java.classLoader)!!,
                selectedValue = source.readParcelable(PostParameterInputWithSegment::class.java.classLoader)!!,
            )
            override fun newArray(size: Int): Array<PostParameterInputWithSegment?> = arrayOfNulls(size = size)
        }
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(hint)
        out.writeString(inputType.name)
        out.writeString(mask)
        // The count comes first so the reader knows how many inline items follow. For example, two
        // items write 2, then item one's fields, then item two's.
        out.writeInt(items.size)
        items.forEach { itemsItem ->
            itemsItem.writeToParcel(out, flags)
        }
        out.writeInt(maxSymbols)
        out.writeParcelable(sourceParameter, flags)
        out.writeParcelable(selectedValue, flags)
    }
}
