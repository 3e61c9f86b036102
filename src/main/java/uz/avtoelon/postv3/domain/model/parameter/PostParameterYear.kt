/*
 * Holds a list of year period items beside a wrapped post parameter, and makes the pair
 * parcelable. writeToParcel and CREATOR.createFromParcel must agree on one field order: the item
 * count, each item, the wrapped parameter, then the selected value.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

// Year parameter that takes its base properties from the wrapped source parameter
class PostParameterYear(
    val items: List<PostParameterYearPeriodItem>,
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
        val CREATOR = object : Parcelable.Creator<PostParameterYear> {
            // The base properties are rebuilt by passing the unparcelled source parameter back
            // through the constructor, so no base field is read on its own; a null parcelable
            // fails the !! check.
            override fun createFromParcel(parcel: Parcel): PostParameterYear {
                return PostParameterYear(
                    items = List(parcel.readInt()) {
                        PostParameterYearPeriodItem.CREATOR.createFromParcel(parcel)
                    },
                    sourceParameter = parcel.readParcelable(PostParameterYear::class.java.classLoader)!!,
                    selectedValue = parcel.readParcelable(PostParameterYear::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<PostParameterYear?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many item records follow; three
        // items write the int 3, then three item records.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }
}
