/*
 * Serves category data to the domain layer, wrapping results in Response and mapping SDK
 * categories to CategoryItem through the injected mapper. Section lists, subcategory lists and
 * single categories follow the same pattern. When isCached is true, a stored entry in
 * CategoryItemLocalDataSource is returned. Otherwise, or on a miss, the API client is called and
 * the mapped result is saved. Finding a section by category id instead goes through
 * SectionLocalDataSource, which holds raw SDK sections.
 */
package uz.torvilio.category.data

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.util.Mapper
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.data.TorvilioApiClient

class NoAdvertCountSearchCategoryRepository(
    private val torvilioApiClient: TorvilioApiClient,
    private val mapper: Mapper<in Category, out CategoryItem>,
    private val categoryItemLocalCacheDataSource: CategoryItemLocalDataSource,
    private val sectionLocalDataSource: SectionLocalDataSource
) : CategoryRepository {

    /**
     * A cache hit returns early. With isCached false the API is still called and its result
     * overwrites the cache, so the next cached read sees fresh data.
     */
    override fun getSections(isCached: Boolean): Response<List<CategoryItem>> {
        if (isCached) {
            categoryItemLocalCacheDataSource.getSections()?.let { return Response(it) }
        }

        val sections = torvilioApiClient.getAllSections().map {
            mapper.map(it)
        }
        categoryItemLocalCacheDataSource.saveSections(sections)
        return Response(sections)
    }

    /**
     * Subcategories are cached under the section id passed in, not under each category's own id.
     */
    override fun getCategories(sectionId: Long, isCached: Boolean): Response<List<CategoryItem>> {
        if (isCached) {
            categoryItemLocalCacheDataSource.getSubCategories(sectionId)?.let { return Response(it) }
        }

        val subcategories = torvilioApiClient.getSubcategories(sectionId)
        val mappedSubcategories = subcategories.map { mapper.map(it) }
        categoryItemLocalCacheDataSource.saveSubCategories(sectionId, mappedSubcategories)
        return Response(mappedSubcategories)
    }

    override fun getCategory(categoryId: Long, isCached: Boolean): Response<CategoryItem> {
        if (isCached) {
            categoryItemLocalCacheDataSource.getCategory(categoryId)?.let { return Response(it) }
        }

        val category = torvilioApiClient.getCategory(categoryId)
        val mappedCategory = mapper.map(category)
        categoryItemLocalCacheDataSource.saveCategory(categoryId, mappedCategory)
        return Response(mappedCategory)
    }

    /**
     * Bypasses both the mapper and the cache and returns the raw SDK category.
     */
    override fun getCategory(categoryId: Long): Response<Category> {
        return Response(torvilioApiClient.getCategory(categoryId))
    }

    /**
     * isCached is not consulted here. Raw sections come from the private getSections, and the
     * first section containing the id is mapped. With no match, the Response carries a
     * NotFoundException instead of a value.
     */
    override fun getSection(categoryId: Long, isCached: Boolean): Response<CategoryItem> {
        getSections().forEach {
            if (it.categories.any { category -> categoryId == category.id }) {
                return Response(mapper.map(it))
            }
        }

        return Response(NotFoundException("section not found"))
    }

    override fun getCachedSection(categoryId: Long): Response<CategoryItem> {
        return Response(IllegalStateException("operation is not implemented"))
    }

    /**
     * Calls the API only while the section cache is null and saves the result before returning it.
     * A saved empty list is not null, so it is not fetched again.
     */
    private fun getSections(): List<Section> =
        sectionLocalDataSource.getSections()
            ?: torvilioApiClient.getAllSections().apply {
                sectionLocalDataSource.saveSections(this)
            }
}
