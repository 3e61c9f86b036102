/*
 * Converts post sections and their categories into view data for the category screen. Each
 * section's expanded state comes from a remote boolean flag. Each category gets an icon resource
 * from the icon factory by name, and its Long webview marker becomes a Boolean.
 */
package uz.avtoelon.postv3.presentation.mapper

import kz.albevo.fetcher.Fetcher
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.avtoelon.postv3.domain.model.PostCategoryData
import uz.avtoelon.postv3.domain.model.PostSectionData
import uz.avtoelon.postv3.presentation.screen.category.model.PostCategoryViewData
import uz.avtoelon.postv3.presentation.screen.category.model.PostSectionViewData

class PostSectionViewDataMapper(
    private val categoryIconFactory: CategoryIconFactory,
    private val fetcher: Fetcher,
) {
    /**
     * Sections and categories keep their input order. The flag is read again for each section
     * rather than once per call.
     */
    fun mapSections(value: List<PostSectionData>): List<PostSectionViewData> {
        return value.map { mapSection(it) }
    }

    private fun mapSection(value: PostSectionData): PostSectionViewData {
        return PostSectionViewData(
            name = value.name,
            title = value.title,
            isExpanded = isExpandedAbTest(value.name),
            categories = value.categories.map { mapCategory(it) }
        )
    }

    private fun mapCategory(value: PostCategoryData): PostCategoryViewData {
        return PostCategoryViewData(
            categoryId = value.categoryId,
            name = value.name,
            title = value.title,
            iconResId = getCategoryIcon(value.name),
            isPostWebView = value.isPostWebView.getIsPostWebViewAsBoolean()
        )
    }

    private fun getCategoryIcon(categoryName: String): Int {
        return categoryIconFactory.getCategoryIcon(categoryName)
    }

    /**
     * AB test метод для проверки порога включения свернутых секций
     * Если произошло включение, то все секции по умолчанию будут свернуты,
     * кроме секции "avto"
     *
     * @param sectionName - Постоянное имя секции
     */
    private fun isExpandedAbTest(sectionName: String): Boolean {
        // With the flag off, every section is expanded. With it on, only the section named exactly
        // "avto" is expanded, so a section named "Avto" would be collapsed.
        val isAbTestEnabled = fetcher.getBoolean("collapse_section_in_post_enabled")
        return if (!isAbTestEnabled) {
            true
        } else {
            sectionName == "avto"
        }
    }

    /**
     * Only 1 maps to true; 0 and every other value, such as 2 or -1, map to false.
     */
    private fun Long.getIsPostWebViewAsBoolean(): Boolean {
        return when (this) {
            1L -> true
            0L -> false
            else -> false
        }
    }
}
