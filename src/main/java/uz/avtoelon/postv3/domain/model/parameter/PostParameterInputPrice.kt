/*
 * Describes a price post parameter with a hint, a symbol limit and a list of PostParameterListItem
 * choices, taking its shared base fields from a wrapped PostParameter. writeToParcel and Creator
 * must use the same field order: hint, limit, item count, items, source, selected value.
 */
package uz.avtoelon.postv3.domain.model.parameter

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
        with(parcel) {
            writeString(hint)
            writeInt(maxSymbols)
            writeInt(items.size)
            // Items are written inline without a class name, so Creator reads each one through
            // PostParameterListItem.CREATOR, and an empty list writes only the count 0.
            items.forEach { it.writeToParcel(this, flags) }
            writeParcelable(sourceParameter, flags)
            writeParcelable(selectedValue, flags)
        }
    }

    class Creator : Parcelable.Creator<PostParameterInputPrice> {
        override fun createFromParcel(parcel: Parcel): PostParameterInputPrice {
            val hint = parcel.readString()!!

            val maxSymbols = parcel.readInt()

            val itemsCount = parcel.readInt()
            val items = ArrayList<PostParameterListItem>(itemsCount)
            for (i in 0 until itemsCount) {
                items.add(PostParameterListItem.CREATOR.createFromParcel(parcel))
            }

            // Nested parcelables are resolved with this class's loader, and !! throws if null was
            // written.
            val source = parcel.readParcelable<PostParameter>(PostParameterInputPrice::class.java.classLoader)!!
            val value = parcel.readParcelable<PostParameterValue>(PostParameterInputPrice::class.java.classLoader)!!

            return PostParameterInputPrice(hint, maxSymbols, items, source, value)
        }

        override fun newArray(size: Int): Array<PostParameterInputPrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR is exposed as a static field because the parcel framework finds the creator by
         * reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PostParameterInputPrice> = Creator()
    }
}
