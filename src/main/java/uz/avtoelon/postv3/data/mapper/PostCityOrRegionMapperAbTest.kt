/*
 * Builds the region picker for the post form from an API screen model. The result is a single
 * section list with a search bar bound to "regions", sections taken from the screen's first
 * parameter, and a required "region" source parameter titled with the screen label. Items are
 * converted recursively, so nested items become sublists. A missing screen, parameter list or
 * section list gives a picker with no sections rather than an error.
 */
package uz.avtoelon.postv3.data.mapper

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.postv3.data.model.PostCityOrRegionApiModel
import uz.avtoelon.postv3.data.model.PostParameterScreenSectionApiModel
import uz.avtoelon.postv3.data.model.PostParameterScreenSectionItemApiModel
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.domain.model.parameter.SectionListSearch
import uz.avtoelon.postv3.domain.model.parameter.SectionListSection

private const val EMPTY_STRING = ""
private const val NO_ID = 0
private const val REGIONS_SECTION = "regions"

class PostCityOrRegionMapperAbTest(
    private val resourceManager: ResourceManager
) {

    /**
     * Always returns a one-element list.
     */
    fun map(postCityOrRegionApiModel: PostCityOrRegionApiModel) = listOf(
        PostParameterSectionList(
            search = createCityOrRegionSearch(),
            sections = createSectionsList(
                postCityOrRegionApiModel.getSectionsOrEmptyList()
            ),
            sourceParameter = getBaseParameterSectionList(postCityOrRegionApiModel.getLabel())
        )
    )

    /**
     * Only the first parameter's sections are read; any further parameters on the screen are
     * ignored.
     */
    private fun PostCityOrRegionApiModel.getSectionsOrEmptyList() = this.screen
        ?.parameters?.firstOrNull()
        ?.sections ?: emptyList()

    private fun createCityOrRegionSearch() = SectionListSearch(
        title = resourceManager.getString(R.string.fragment_post_city_or_region_search_title),
        searchInSection = REGIONS_SECTION
    )

    private fun getBaseParameterSectionList(title: String = EMPTY_STRING) = PostParameter(
        name = "region",
        type = PostParameterType.SectionList,
        isRequired = true,
        title = title
    )

    private fun createSectionsList(sections: List<PostParameterScreenSectionApiModel>) =
        sections.map { section ->
            val sectionId = section.name ?: EMPTY_STRING
            SectionListSection(
                name = sectionId,
                title = section.label ?: EMPTY_STRING,
                items = section.items
                    ?.mapItems(sectionId == REGIONS_SECTION)
                    ?: emptyList()
            )
        }

    private fun List<PostParameterScreenSectionItemApiModel>.mapItems(
        isSearchable: Boolean
    ) = this.map { it.mapSectionListItem(isSearchable) }

    private fun PostParameterScreenSectionItemApiModel.mapSectionListItem(
        isSearchable: Boolean
    ): PostParameterListItem = PostParameterListItem(
        id = key.toIntOrZero(),
        key = key.orEmpty(),
        value = label.orEmpty(),
        title = label.orEmpty(),
        iconKey = EMPTY_STRING,
        isSearchable = isSearchable,
        isParent = items?.isNotEmpty() ?: false,
        sublist = items?.map {
            // Recurses to any depth; each level reuses the same conversion and the same
            // `isSearchable` flag.
            it.mapSectionListItem(isSearchable = isSearchable)
        } ?: emptyList()
    )

    private fun String?.toIntOrZero() = try {
        // A null receiver makes `!!` throw, and the catch turns that, like a
        // `NumberFormatException`, into 0.
        this!!.toInt()
    } catch (e: Exception) {
        NO_ID
    }

    private fun PostCityOrRegionApiModel.getLabel() = this.screen?.label ?: EMPTY_STRING
}
