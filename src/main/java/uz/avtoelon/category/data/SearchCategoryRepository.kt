/*
 * Serves sections and categories to callers of CategoryRepository by getting the section list,
 * either from the local cache or from the network data source, and mapping the raw API sections
 * and categories into CategoryItem values. Every public lookup except the single-argument
 * getCategory goes through getSectionResponse, which uses the cache when asked and refreshes the
 * cache after each successful network load. getCachedSection reads the cache only. Failures travel
 * as ErrorResponse and are turned into a Response carrying the exception, so these lookups return
 * errors instead of throwing. The single-argument getCategory instead calls the API client
 * directly and turns its known exceptions into responses.
 */
package uz.avtoelon.category.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Mapper

import uz.avtoelon.category.data.models.ApiSectionResponse
import uz.avtoelon.category.data.models.ApiServerCategory
import uz.avtoelon.category.data.models.ApiServerSection
import uz.avtoelon.category.data.models.ErrorResponse
import uz.avtoelon.category.data.models.SuccessResponse
import uz.avtoelon.category.data.search.SearchCategoryLocalDataSource
import uz.avtoelon.category.data.search.SearchCategoryNerworkDataSource
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.data.AvtoelonApiClient

/**
 * Log tag shared by every log call in this file.
 */
private val TAG: String = Logger.makeLogTag("SearchCategoryRepository")

/**
 * Allows to manage work with sections and categories. It loads all sections from API, maps them
 * into local [CategoryItem] and make it suitable for outer use.
 */
internal class SearchCategoryRepository(
    private val avtoelonApiClient: AvtoelonApiClient,
    private val searchCategoryNerworkDataSource: SearchCategoryNerworkDataSource,
    private val searchCategoryLocalDataSource: SearchCategoryLocalDataSource,
    sectionToCategoryItemMapper: Mapper<ApiServerSection, CategoryItem>,
    categoryToCategoryItemMapper: Mapper<ApiServerCategory, CategoryItem>,
) : CategoryRepository {
    private val sectionToCategoryItemMapper = sectionToCategoryItemMapper
    private val categoryToCategoryItemMapper = categoryToCategoryItemMapper

    // Maps each section, in list order, to a CategoryItem; a failure from loading sections is
    // passed through as the response's exception.
    override fun getSections(isCached: Boolean): Response<List<CategoryItem>> {
        val apiSectionsResponse = getSectionResponse(isCached)

        return when (apiSectionsResponse) {
            is SuccessResponse -> {
                val categoryItems = sectionsToCategoryItem(apiSectionsResponse.result)
                Response(categoryItems)
            }
            is ErrorResponse -> Response(apiSectionsResponse.exception)
        }
    }

    override fun getCategories(sectionId: Long, isCached: Boolean): Response<List<CategoryItem>> {
        val apiSectionsResponse = getSectionResponse(isCached)

        return when (apiSectionsResponse) {
            is SuccessResponse -> {
                val sections = apiSectionsResponse.result
                // The first section whose id matches is used; if none matches, categories is null
                // and the else branch reports an error that includes the whole section list in its
                // message.
                val section = sections.find { section -> section.id == sectionId }
                val categories = section?.categories
                if (categories != null) {
                    val categoriesItems = categoriesToCategoryItem(categories)
                    Response(categoriesItems)
                } else {
                    val message = "Cannot find section with id = $sectionId in $sections"
                    Logger.e(TAG, message)
                    Response(ServerResponseException(message))
                }
            }
            is ErrorResponse -> Response(apiSectionsResponse.exception)
        }
    }

    override fun getCategory(categoryId: Long, isCached: Boolean): Response<CategoryItem> {
        val apiSectionsResponse = getSectionResponse(isCached)

        return when (apiSectionsResponse) {
            is SuccessResponse -> {
                val apiSections = apiSectionsResponse.result
                // forEach is inline, so the return inside it leaves getCategory at the first
                // category with the given id, scanning sections in list order; reaching the line
                // after the loop means no section holds that id.
                apiSections.forEach { section ->
                    val category = section.categories.find { it.id == categoryId }
                    if (category != null) {
                        return Response(categoryToCategoryItemMapper.map(category))
                    }
                }
                val errorResponse = ServerResponseException("Cannot find category with id $categoryId")
                Response(errorResponse)
            }
            is ErrorResponse -> Response(apiSectionsResponse.exception)
        }
    }

    // Skips the section list and cache and asks the API client for the category. The four caught
    // exception types become error responses; any other exception propagates to the caller.
    override fun getCategory(categoryId: Long): Response<Category> {
        return try {
            Response(avtoelonApiClient.getCategory(categoryId))
        } catch (e: NoConnectionException) {
            Logger.w(TAG, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            // Not-modified server responses are still returned as errors but are not logged.
            if (!e.isNotModified()) {
                Logger.e(TAG, e.localizedMessage, e)
            }
            Response(e)
        }
    }

    // Returns the section that contains the given category id, not the category itself; if the
    // same category id is listed under two sections, the earlier section in the list is chosen.
    override fun getSection(categoryId: Long, isCached: Boolean): Response<CategoryItem> {
        val apiSectionsResponse = getSectionResponse(isCached)
        return when (apiSectionsResponse) {
            is SuccessResponse -> {
                val apiSections = apiSectionsResponse.result
                apiSections.forEach { section ->
                    section.categories.forEach { category ->
                        if (category.id == categoryId) {
                            return Response(sectionToCategoryItemMapper.map(section))
                        }
                    }
                }
                val errorResponse = ServerResponseException("Section with categoryId: $categoryId couldn't be found")
                Response(errorResponse)
            }
            is ErrorResponse -> Response(apiSectionsResponse.exception)
        }
    }

    // Same lookup as getSection, but it never touches the network: when there are no cached
    // sections it fails instead of loading them.
    override fun getCachedSection(categoryId: Long): Response<CategoryItem> {
        val apiSectionsResponse = getCachedSectionResponse()

        return when (apiSectionsResponse) {
            is SuccessResponse -> {
                val apiSectionsList = apiSectionsResponse.result
                apiSectionsList.forEach { section ->
                    section.categories.forEach { category ->
                        if (category.id == categoryId) {
                            return Response(sectionToCategoryItemMapper.map(section))
                        }
                    }
                }
                val errorResponse =
                    ServerResponseException("Section with categoryId: $categoryId couldn't be found")
                Response(errorResponse)
            }

            is ErrorResponse -> Response(apiSectionsResponse.exception)
        }
    }

    // With isCached true, a non-null cache is returned as is, even an empty list; otherwise, or
    // when the cache is null, sections are loaded from the network. A successful load replaces the
    // cache before returning, so later cached calls see it. The !! operators assume a successful
    // response has a result and a failed one has an exception.
    private fun getSectionResponse(isCached: Boolean): ApiSectionResponse<List<ApiServerSection>> {

        if (isCached) {
            val sections = searchCategoryLocalDataSource.cachedSections
            if (sections != null) {
                return SuccessResponse(sections)
            }
        }

        val response = searchCategoryNerworkDataSource.loadSections()
        if (response.isSuccess()) {
            searchCategoryLocalDataSource.updateCache(response.result)
            return SuccessResponse(response.result!!)
        }
        return ErrorResponse(response.exception!!)
    }

    private fun getCachedSectionResponse(): ApiSectionResponse<List<ApiServerSection>> {
        val sections = searchCategoryLocalDataSource.cachedSections
        // Unlike getSectionResponse, an empty cached list counts as missing here and produces an
        // ErrorResponse wrapping IllegalStateException.
        if (sections.isNullOrEmpty()) {
            return ErrorResponse(IllegalStateException("No cached sections found"))
        }
        return SuccessResponse(sections)
    }

    private fun sectionsToCategoryItem(items: List<ApiServerSection>): List<CategoryItem> {
        return items.map { sectionToCategoryItemMapper.map(it) }.toMutableList()
    }

    private fun categoriesToCategoryItem(items: List<ApiServerCategory>): List<CategoryItem> {
        return items.map { categoryToCategoryItemMapper.map(it) }
    }
}
