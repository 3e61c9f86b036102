/*
 * Fetches sections and categories wrapped in a network Response, either as CategoryItem or as the
 * SDK Category. Most calls take an isCached flag. getCachedSection and the single-argument
 * getCategory have no flag.
 */
package uz.torvilio.category.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Category
import uz.torvilio.category.domain.model.CategoryItem

interface CategoryRepository {

    fun getSections(isCached: Boolean): Response<List<CategoryItem>>

    fun getCategories(sectionId: Long, isCached: Boolean): Response<List<CategoryItem>>

    fun getCategory(categoryId: Long, isCached: Boolean): Response<CategoryItem>

    fun getCategory(categoryId: Long): Response<Category>

    fun getSection(categoryId: Long, isCached: Boolean): Response<CategoryItem>

    fun getCachedSection(categoryId: Long): Response<CategoryItem>
}
