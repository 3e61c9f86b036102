/*
 * Maps SDK sections and their categories into domain section data, keeping their order and using
 * each localized label as the title. A section without categories gets an empty item list, and a
 * category without a name gets an empty code name.
 */
package uz.torvilio.postv3.data.mapper

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import uz.torvilio.postv3.domain.model.PostCategoryData
import uz.torvilio.postv3.domain.model.PostSectionData

internal class PostCategoryModelMapper {

    fun map(values: List<Section>): List<PostSectionData> =
            values.map { mapSection(it) }

    private fun mapSection(value: Section): PostSectionData =
            PostSectionData(
                    title = value.localizedLabel,
                    items = value.categories?.map { mapCategory(it) }.orEmpty()
            )

    private fun mapCategory(value: Category): PostCategoryData =
            PostCategoryData(
                    title = value.localizedLabel,
                    codeName = value.name.orEmpty(),
                    id = value.id
            )
}
