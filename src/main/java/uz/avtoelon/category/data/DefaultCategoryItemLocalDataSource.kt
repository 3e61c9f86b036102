/*
 * Keeps category data in mutable maps and a nullable list that live as long as this object. Reads
 * return whatever the last save stored for that key, or null before any save.
 */
package uz.avtoelon.category.data

import uz.avtoelon.category.domain.model.CategoryItem

internal class DefaultCategoryItemLocalDataSource : CategoryItemLocalDataSource {

    private val cachedCategoriesMap = mutableMapOf<Long, CategoryItem>()
    private val cachedSubcategoriesMap = mutableMapOf<Long, List<CategoryItem>>()
    /**
     * Null means sections were never saved, which is different from a saved empty list.
     */
    private var cachedSections: List<CategoryItem>? = null

    override fun saveSections(sections: List<CategoryItem>) {
        // Copying into a new ArrayList keeps later changes to the caller's list out of the cache.
        cachedSections = ArrayList(sections)
    }

    override fun getCategory(id: Long): CategoryItem? {
        return cachedCategoriesMap[id]
    }

    override fun saveCategory(id: Long, category: CategoryItem) {
        cachedCategoriesMap[id] = category
    }

    override fun getSubCategories(id: Long): List<CategoryItem>? {
        return cachedSubcategoriesMap[id]
    }

    override fun saveSubCategories(id: Long, categories: List<CategoryItem>) {
        cachedSubcategoriesMap[id] = ArrayList(categories)
    }

    override fun getSections(): List<CategoryItem>? {
        return cachedSections
    }
}
