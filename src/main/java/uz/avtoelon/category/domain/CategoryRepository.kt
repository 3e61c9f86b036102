/*
 * Loads sections and categories as Response wrappers that can carry an error. Most methods take an
 * isCached flag; getCachedSection takes none. The id-only getCategory overload returns the SDK
 * Category model rather than a CategoryItem.
 */
package uz.avtoelon.category.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Category
import uz.avtoelon.category.domain.model.CategoryItem

interface CategoryRepository {
    fun getSections(isCached: Boolean): Response<List<CategoryItem>>
    fun getCachedSection(categoryId: Long): Response<CategoryItem>
    fun getSection(categoryId: Long, isCached: Boolean): Response<CategoryItem>

    fun getCategory(categoryId: Long, isCached: Boolean): Response<CategoryItem>
    fun getCategories(sectionId: Long, isCached: Boolean): Response<List<CategoryItem>>

    fun getCategory(categoryId: Long): Response<Category>
}
