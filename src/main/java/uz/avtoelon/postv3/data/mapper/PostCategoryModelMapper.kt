/*
 * Converts SDK sections and their categories into domain data for a category picker, keeping the
 * input order of both. Each section keeps its name and localized label. A null category list
 * becomes empty and a null category name becomes an empty string, while the id and the web-view
 * flag pass through unchanged.
 */
package uz.avtoelon.postv3.data.mapper

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import uz.avtoelon.postv3.domain.model.PostCategoryData
import uz.avtoelon.postv3.domain.model.PostSectionData

class PostCategoryModelMapper {

    fun map(values: List<Section>): List<PostSectionData> {
        return values.map(::mapSection)
    }

    private fun mapSection(value: Section) = with(value) {
        PostSectionData(
            name = name,
            title = localizedLabel,
            categories = categories?.map(::mapCategory) ?: emptyList(),
        )
    }

    private fun mapCategory(value: Category) = with(value) {
        PostCategoryData(
            title = localizedLabel,
            categoryId = id,
            name = name.orEmpty(),
            isPostWebView = isPostWebView,
        )
    }
}
