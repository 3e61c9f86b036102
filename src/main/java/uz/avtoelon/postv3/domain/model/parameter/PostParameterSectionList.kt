/*
 * A post parameter that holds a search setting and a list of sections, and takes its name, type,
 * required flag, title and validators from a source parameter. writeToParcel writes the search,
 * the section count, each section, the source parameter and then the selected value. CREATOR reads
 * them back in that same order, so any change to one side must be made to the other.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

/**
 * Parameter with [PostParameterType.SectionList] type
 */
data class PostParameterSectionList(
    val search: SectionListSearch,
    val sections: List<SectionListSection>,
    private val sourceParameter: PostParameter,
    override var selectedValue: PostParameterValue = PostParameterValue.Empty,
) : PostParameter(
    name = sourceParameter.name,
    type = sourceParameter.type,
    isRequired = sourceParameter.isRequired,
    title = sourceParameter.title,
    validators = sourceParameter.validators,
    selectedValue = selectedValue
) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        search.writeToParcel(parcel, flags)
        // The count tells the reader how many sections follow; an empty list writes 0 and reads
        // back as an empty list.
        parcel.writeInt(sections.size)
        sections.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostParameterSectionList> = object : Parcelable.Creator<PostParameterSectionList> {
            override fun createFromParcel(parcel: Parcel): PostParameterSectionList {
                val search = SectionListSearch.CREATOR.createFromParcel(parcel)
                val sectionsSize = parcel.readInt()
                val sections = ArrayList<SectionListSection>(sectionsSize)
                for (i in 0 until sectionsSize) {
                    sections.add(SectionListSection.CREATOR.createFromParcel(parcel))
                }
                val sourceParameter =
                    parcel.readParcelable<PostParameter>(PostParameterSectionList::class.java.classLoader)!!
                val selectedValue = parcel.readParcelable<PostParameterValue>(
                    PostParameterSectionList::class.java.classLoader
                )!!
                // The base fields are not parceled on their own; they are rebuilt from the
                // restored source parameter through the constructor.
                return PostParameterSectionList(search, sections, sourceParameter, selectedValue)
            }

            override fun newArray(size: Int): Array<PostParameterSectionList?> {
                return arrayOfNulls(size)
            }
        }
    }

}
