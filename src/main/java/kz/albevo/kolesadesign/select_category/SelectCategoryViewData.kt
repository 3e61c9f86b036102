/*
 * Input for the category chips: the view's index, its title label, the categories and the error
 * text.
 */
package kz.albevo.kolesadesign.select_category

data class SelectCategoryViewData(
    val index: Int, val label: String, val categories: List<CategoryItem>, val errorText: String
)
