/*
 * Immutable model of one category inside a section group: display texts, image, advert count,
 * category, badge and an optional deep link.
 */
package uz.avtoelon.sectiongroup.domain.model

import kz.albevo.sdk.util.Translatable
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.TextBadge

data class SectionGroupCategoryData(
    val id: Long,
    val name: String,
    val title: Translatable,
    val subtitle: Translatable,
    val imageUrl: String,
    val advertsCount: String,
    val category: Category,
    val badge: TextBadge,
    val deepLink: String?,
)
