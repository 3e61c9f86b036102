/*
 * Contract for reporting category-list views and single category clicks.
 */
package uz.avtoelon.analytics

interface CategoryMenuAnalyticsDelegate {

    fun sendCategoriesViewedEvent(section: String, categories: List<String>)

    fun sendCategoryClickedEvent(categoryId: Long, name: String)
}
