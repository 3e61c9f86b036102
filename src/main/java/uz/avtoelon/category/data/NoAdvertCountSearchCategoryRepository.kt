/*
 * Serves sections, subcategories and single categories as mapped CategoryItem values wrapped in
 * Response, using the API client as the source and CategoryItemLocalDataSource as a cache. With
 * isCached true, a stored value is returned if present; otherwise the API result is mapped, stored
 * and returned. With isCached false, the API is always called and the stored value is overwritten.
 * Looking up a section by category id uses a separate cache of raw Section objects kept in
 * SectionLocalDataSource.
 */
package uz.avtoelon.category.data

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.data.AvtoelonApiClient

internal class NoAdvertCountSearchCategoryRepository(
    private val avtoelonApiClient: AvtoelonApiClient,
    private val mapper: Mapper<Category, CategoryItem>,
    private val categoryItemLocalCacheDataSource: CategoryItemLocalDataSource,
    private val sectionLocalDataSource: SectionLocalDataSource
) : CategoryRepository {

    override fun getSections(isCached: Boolean): Response<List<CategoryItem>> {
        return if (isCached) {
            // A cache hit skips the API entirely; the fallback runs only when the stored value is
            // null, not when it is an empty list.
            categoryItemLocalCacheDataSource.getSections()?.let { Response(it) }
                ?: let {
                    val categories = avtoelonApiClient.getAllSections().map(mapper::map)
                    categoryItemLocalCacheDataSource.saveSections(categories)

                    Response(categories)
                }
        } else {
            // Refreshes the cache even when the caller asked for fresh data, so a later cached
            // call sees this result.
            val categories = avtoelonApiClient.getAllSections().map(mapper::map)
            categoryItemLocalCacheDataSource.saveSections(categories)

            Response(categories)
        }
    }

    override fun getCategories(sectionId: Long, isCached: Boolean): Response<List<CategoryItem>> {
        return if (isCached) {
            categoryItemLocalCacheDataSource.getSubCategories(sectionId)?.let { Response(it) }
                ?: let {
                    // Subcategories are cached under the section id, so each section keeps its own
                    // list.
                    val mappedList = avtoelonApiClient.getSubcategories(sectionId).map(mapper::map)
                    categoryItemLocalCacheDataSource.saveSubCategories(sectionId, mappedList)

                    Response(mappedList)
                }
        } else {
            val mappedList = avtoelonApiClient.getSubcategories(sectionId).map(mapper::map)
            categoryItemLocalCacheDataSource.saveSubCategories(sectionId, mappedList)

            Response(mappedList)
        }
    }

    override fun getCategory(categoryId: Long, isCached: Boolean): Response<CategoryItem> {
        return if (isCached) {
            categoryItemLocalCacheDataSource.getCategory(categoryId)?.let { Response(it) }
                ?: let {
                    val category = avtoelonApiClient.getCategory(categoryId)
                    val result = mapper.map(category)
                    categoryItemLocalCacheDataSource.saveCategory(categoryId, result)

                    Response(result)
                }
        } else {
            val category = avtoelonApiClient.getCategory(categoryId)
            val result = mapper.map(category)
            categoryItemLocalCacheDataSource.saveCategory(categoryId, result)

            Response(result)
        }
    }

    /**
     * Returns the raw SDK Category with no mapping and no caching.
     */
    override fun getCategory(categoryId: Long): Response<Category> {
        return Response(avtoelonApiClient.getCategory(categoryId))
    }

    override fun getSection(categoryId: Long, isCached: Boolean): Response<CategoryItem> {
        // isCached is not consulted here. Sections come from the raw Section cache, and the first
        // section containing the category id is mapped and returned.
        for (section in getSections()) {
            if (section.categories.any { category -> categoryId == category.id })
                return Response(mapper.map(section))
        }

        // When no section matches, the Response carries a NotFoundException instead of a value.
        return Response(NotFoundException("section not found"))
    }

    override fun getCachedSection(categoryId: Long): Response<CategoryItem> {
        return Response(IllegalStateException("operation is not implemented"))
    }

    private fun getSections(): List<Section> {
        // Loads raw sections from the API only when none are stored and saves them; later calls
        // return the stored list without refreshing it.
        return sectionLocalDataSource.getSections() ?: run {
            avtoelonApiClient.getAllSections()
                .also { sections -> sectionLocalDataSource.saveSections(sections) }
        }
    }
}
