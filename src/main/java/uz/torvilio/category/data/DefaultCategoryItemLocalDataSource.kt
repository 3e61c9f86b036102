/*
 * Keeps mapped category items in memory for the life of the instance: one section list, plus maps
 * keyed by category id and by parent id. Saving replaces the earlier entry for that key. Lists are
 * copied into a new ArrayList, so later changes to the caller's list do not reach the cache.
 */
package uz.torvilio.category.data

import uz.torvilio.category.domain.model.CategoryItem

class DefaultCategoryItemLocalDataSource : CategoryItemLocalDataSource {

    private var cachedSections: List<CategoryItem>? = null

    private var cachedCategoriesMap: MutableMap<Long, CategoryItem> = mutableMapOf()

    private var cachedSubcategoriesMap: MutableMap<Long, List<CategoryItem>> = mutableMapOf()

    override fun getSections(): List<CategoryItem>? = cachedSections

    override fun saveSections(sections: List<CategoryItem>) {
        cachedSections = ArrayList(sections)
    }

    override fun getCategory(id: Long): CategoryItem? = cachedCategoriesMap[id]

    override fun saveCategory(id: Long, category: CategoryItem) {
        cachedCategoriesMap[id] = category
    }

    override fun getSubCategories(id: Long): List<CategoryItem>? =
        cachedSubcategoriesMap[id]

    override fun saveSubCategories(id: Long, categories: List<CategoryItem>) {
        cachedSubcategoriesMap[id] = ArrayList(categories)
    }
}
