/*
 * Represents a searchable section list parameter that copies its name, type, required flag, title
 * and validators from a wrapped source PostParameter, and adds search settings and sections. The
 * search block is written inline first with no marker, so reading expects it to be present.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterSectionList(
    val search: SectionListSearch,
    val sections: List<SectionListSection>,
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
        SectionListSearch.CREATOR.createFromParcel(parcel),
        MutableList(parcel.readInt()) { SectionListSection.CREATOR.createFromParcel(parcel) },
        parcel.readParcelable(PostParameterSectionList::class.java.classLoader)!!,
        parcel.readParcelable(PostParameterSectionList::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        search.writeToParcel(parcel, flags)
        parcel.writeInt(sections.size)
        sections.forEach { it.writeToParcel(parcel, flags) }
        // The source parameter and the selected value go last as parcelables and are read back
        // with this class's class loader.
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }

    companion object CREATOR : Parcelable.Creator<PostParameterSectionList> {
        override fun createFromParcel(parcel: Parcel): PostParameterSectionList = PostParameterSectionList(parcel)
        override fun newArray(size: Int): Array<PostParameterSectionList?> = arrayOfNulls(size)
    }
}
