/*
 * Describes one selectable category; child optionally holds data for a nested category selection.
 */
package kz.albevo.kolesadesign.select_category

data class CategoryItem(val id: String, val key: String, val title: String, val child: SelectCategoryViewData? = null)
