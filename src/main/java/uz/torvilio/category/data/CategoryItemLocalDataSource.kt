/*
 * Storage contract for mapped category items: the section list, single categories by id, and
 * subcategory lists keyed by the parent's id. Nullable getters let callers tell a miss from a
 * stored value.
 */
package uz.torvilio.category.data

import uz.torvilio.category.domain.model.CategoryItem

interface CategoryItemLocalDataSource {

    fun getSections(): List<CategoryItem>?

    fun saveSections(sections: List<CategoryItem>)

    fun getCategory(id: Long): CategoryItem?

    fun saveCategory(id: Long, category: CategoryItem)

    fun getSubCategories(id: Long): List<CategoryItem>?

    fun saveSubCategories(id: Long, categories: List<CategoryItem>)
}
