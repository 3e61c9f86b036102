/*
 * Contract for reporting views of and clicks on sections, categories and brand-model search; a
 * category is identified by numeric id, the rest by screen or section names.
 */
package uz.avtoelon.analytics

interface SectionsCategoriesAnalyticsDelegate {

    fun sendSectionsViewedEvent(screen: String)

    fun sendSectionClickedEvent(screen: String, section: String)

    fun sendCategoriesViewedEvent(section: String)

    fun sendCategoryClickedEvent(categoryId: Long)

    fun sendBrandModelViewedEvent(screen: String)

    fun sendBrandModelClickedEvent(screen: String)

}
