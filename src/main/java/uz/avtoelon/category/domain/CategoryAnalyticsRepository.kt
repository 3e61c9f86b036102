/*
 * Looks up sections, categories and their names. A lookup can go by category id, by advertisement,
 * or by group and child position in a grouped list. Every result is nullable.
 */
package uz.avtoelon.category.domain

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section

interface CategoryAnalyticsRepository {
    fun getSection(categoryId: Long): Section?
    fun getCategory(categoryId: Long): Category?
    fun getSectionName(advertisement: Advertisement): String?
    fun getCategoryName(advertisement: Advertisement): String?

    fun getSectionName(groupPosition: Int): String?
    fun getCategoryName(groupPosition: Int, childPosition: Int): String?
}
