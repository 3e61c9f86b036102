/*
 * Looks up categories and sections by id, and their names either by group and child list position
 * or from an advertisement. The advertisement may be null, and name lookups may return null.
 */
package uz.torvilio.category.domain

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section

interface CategoryAnalyticsRepository {
    fun getCategory(categoryId: Long): Category

    fun getSection(categoryId: Long): Section

    fun getCategoryName(
        groupPosition: Int,
        childPosition: Int,
    ): String?

    fun getSectionName(groupPosition: Int): String?

    fun getCategoryName(advertisement: Advertisement?): String?

    fun getSectionName(advertisement: Advertisement?): String?
}
