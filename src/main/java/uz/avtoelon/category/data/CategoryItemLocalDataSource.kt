/*
 * Declares a store for sections, for single categories keyed by id and for subcategory lists keyed
 * by parent id; each getter returns null when nothing was saved for that key.
 */
package uz.avtoelon.category.data

import uz.avtoelon.category.domain.model.CategoryItem

interface CategoryItemLocalDataSource {

    fun saveSections(sections: List<CategoryItem>)

    fun getCategory(id: Long): CategoryItem?

    fun saveCategory(id: Long, category: CategoryItem)

    fun getSubCategories(id: Long): List<CategoryItem>?

    fun saveSubCategories(id: Long, categories: List<CategoryItem>)

    fun getSections(): List<CategoryItem>?
}
