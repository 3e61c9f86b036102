/*
 * Holds a text-input post parameter together with a list of segment items, and turns it into an
 * Android Parcel and back. The shared fields given to the PostParameter base are copied from
 * sourceParameter, and selectedValue is also passed as the base value. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because the parcel carries no field
 * names.
 */
package uz.torvilio.postv3.domain.model.parameter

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
    override var selectedValue: PostParameterValue = PostParameterValue.Empty,
) : PostParameter(
    code = sourceParameter.name,
    type = sourceParameter.type,
    isRequired = sourceParameter.isRequired,
    title = sourceParameter.title,
    validators = sourceParameter.validators,
    value = selectedValue,
) {
    /**
     * Items are written as a count followed by each item inline, so the reader knows how many to
     * rebuild. inputType is stored by its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hint)
        parcel.writeString(inputType.name)
        parcel.writeString(mask)
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(maxSymbols)
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }

    companion object CREATOR : Parcelable.Creator<PostParameterInputWithSegment> {
        override fun createFromParcel(parcel: Parcel): PostParameterInputWithSegment {
            val hint = parcel.readString()!!
            // valueOf throws IllegalArgumentException if the stored name does not match a constant
            // of PostParameterInputType.
            val inputType = PostParameterInputType.valueOf(parcel.readString()!!)
            val mask = parcel.readString()!!
            val size = parcel.readInt()
            val items = ArrayList<PostParameterListItem>(size)
            for (i in 0 until size) {
                items.add(PostParameterListItem.CREATOR.createFromParcel(parcel))
            }
            val maxSymbols = parcel.readInt()
            // Both parcelables are read with !!, so a null written for either one makes
            // unparceling fail with a NullPointerException.
            val sourceParameter = parcel.readParcelable<PostParameter>(
                PostParameterInputWithSegment::class.java.classLoader,
            )!!
            val selectedValue = parcel.readParcelable<PostParameterValue>(
                PostParameterInputWithSegment::class.java.classLoader,
            )!!

            return PostParameterInputWithSegment(
                hint = hint,
                inputType = inputType,
                mask = mask,
                items = items,
                maxSymbols = maxSymbols,
                sourceParameter = sourceParameter,
                selectedValue = selectedValue,
            )
        }

        override fun newArray(size: Int): Array<PostParameterInputWithSegment?> {
            return arrayOfNulls(size)
        }
    }
}
