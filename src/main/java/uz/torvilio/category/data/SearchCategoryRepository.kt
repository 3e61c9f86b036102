/*
 * Answers section and category lookups by resolving a list of sections from either the local cache
 * or the network. Most public methods go through getSectionResponse. When isCached is true it uses
 * cached sections if present; otherwise it loads them from the network and refreshes the cache.
 * The method returns a SuccessResponse or an ErrorResponse, and each caller unwraps it into a
 * Response. Lookups scan sections and their nested categories, then turn matches into CategoryItem
 * values through the two injected mappers. getCachedSection reads only the cache, while the
 * id-only getCategory calls the API client directly and wraps its known exceptions as error
 * responses.
 */
package uz.torvilio.category.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Mapper
import uz.torvilio.category.data.models.ApiSectionResponse
import uz.torvilio.category.data.models.ApiServerCategory
import uz.torvilio.category.data.models.ApiServerSection
import uz.torvilio.category.data.models.ErrorResponse
import uz.torvilio.category.data.models.SuccessResponse
import uz.torvilio.category.data.search.SearchCategoryLocalDataSource
import uz.torvilio.category.data.search.SearchCategoryNerworkDataSource
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.data.TorvilioApiClient

class SearchCategoryRepository(
    private val torvilioApiClient: TorvilioApiClient,
    private val searchCategoryNerworkDataSource: SearchCategoryNerworkDataSource,
    private val searchCategoryLocalDataSource: SearchCategoryLocalDataSource,
    private val sectionToCategoryItemMapper: Mapper<in ApiServerSection, out CategoryItem>,
    private val categoryToCategoryItemMapper: Mapper<in ApiServerCategory, out CategoryItem>
) : CategoryRepository {

    /**
     * Every section in the resolved list becomes one CategoryItem, and a loading error is passed
     * through unchanged.
     */
    override fun getSections(isCached: Boolean): Response<List<CategoryItem>> {
        return when (val response = getSectionResponse(isCached)) {
            is SuccessResponse -> Response(sectionsToCategoryItem(response.result))
            is ErrorResponse -> Response(response.exception)
        }
    }

    /**
     * Метод для получения категорий из кэша или с сервера
     * @return ответ с ServerResponseException, если секция с указанным id не найдена
     */
    override fun getCategories(sectionId: Long, isCached: Boolean): Response<List<CategoryItem>> {
        return when (val response = getSectionResponse(isCached)) {
            is SuccessResponse -> {
                // The return inside let exits getCategories at once, so the elvis branch runs only
                // when no section has the requested id.
                response.result.find { it.id == sectionId }?.let {
                    return Response(categoriesToCategoryItem(it.categories))
                } ?: let {
                    val message = "Cannot find section with id = $sectionId in ${response.result}"
                    Logger.e(TAG, message)
                    Response(ServerResponseException(message))
                }
            }
            is ErrorResponse -> Response(response.exception)
        }
    }

    override fun getCategory(categoryId: Long, isCached: Boolean): Response<CategoryItem> {
        return when (val response = getSectionResponse(isCached)) {
            is SuccessResponse -> {
                // Sections are scanned in list order and the first category with a matching id is
                // returned, so if an id repeats, the earlier section wins.
                response.result.forEach { section ->
                    section.categories
                        .find { it.id == categoryId }
                        ?.let { return Response(categoryToCategoryItemMapper.map(it)) }
                }
                Response(ServerResponseException("Cannot find category with id $categoryId"))
            }
            is ErrorResponse -> Response(response.exception)
        }
    }

    /**
     * This overload skips the section list and the cache. Each of the four caught exception types
     * is logged and wrapped in a Response, and any other exception propagates to the caller.
     */
    override fun getCategory(categoryId: Long): Response<Category> {
        val result = try {
            Response(torvilioApiClient.getCategory(categoryId))
        } catch (exception: NoConnectionException) {
            Logger.w(TAG, exception.localizedMessage)
            Response(exception)
        } catch (exception: AuthenticationException) {
            Logger.e(TAG, exception.localizedMessage)
            Response(exception)
        } catch (exception: NotFoundException) {
            Logger.e(TAG, exception.localizedMessage)
            Response(exception)
        } catch (exception: ServerResponseException) {
            // Not-modified responses are still returned as errors but are not logged.
            if (!exception.isNotModified) {
                Logger.e(TAG, exception.localizedMessage, exception)
            }
            Response(exception)
        }

        return result
    }

    /**
     * categoryId identifies a category here, and the result is the section that contains it,
     * mapped with the section mapper rather than the category mapper.
     */
    override fun getSection(categoryId: Long, isCached: Boolean): Response<CategoryItem> {
        return when (val response = getSectionResponse(isCached)) {
            is SuccessResponse -> {
                response.result.forEach { section ->
                    section.categories
                        .find { it.id == categoryId }
                        ?.let { return Response(sectionToCategoryItemMapper.map(section)) }
                }

                Response(
                    ServerResponseException(
                        "Section with categoryId: $categoryId couldn't be found"
                    )
                )
            }
            is ErrorResponse -> Response(response.exception)
        }
    }

    /**
     * This does the same search as getSection but never goes to the network, so a missing or empty
     * cache produces an IllegalStateException error.
     */
    override fun getCachedSection(categoryId: Long): Response<CategoryItem> {
        return when (val response = getCachedSectionResponse()) {
            is SuccessResponse -> {
                response.result.forEach { section ->
                    section.categories
                        .find { it.id == categoryId }
                        ?.let { return Response(sectionToCategoryItemMapper.map(section)) }
                }

                Response(
                    ServerResponseException(
                        "Section with categoryId: $categoryId couldn't be found"
                    )
                )
            }
            is ErrorResponse -> Response(response.exception)
        }
    }

    private fun getSectionResponse(isCached: Boolean): ApiSectionResponse<List<ApiServerSection>> {
        // A null cache falls through to a network load, but an empty cached list is returned as a
        // success, unlike getCachedSectionResponse.
        if (isCached) {
            searchCategoryLocalDataSource.getCachedSections()?.let { return SuccessResponse(it) }
        }

        val result = searchCategoryNerworkDataSource.loadSections()
        return if (result.isSuccess) {
            // The cache is written only after a successful load, so a failed request leaves
            // earlier cached sections in place.
            searchCategoryLocalDataSource.updateCache(cacheObject = result.result)
            // The !! here, and the one in the error branch, rely on a successful result carrying a
            // non-null list and a failed one carrying a non-null exception.
            SuccessResponse(result.result!!)
        } else {
            ErrorResponse(result.exception!!)
        }
    }

    private fun getCachedSectionResponse(): ApiSectionResponse<List<ApiServerSection>> {
        val cachedCategories: List<ApiServerSection>? =
            searchCategoryLocalDataSource.getCachedSections()

        return if (cachedCategories == null || cachedCategories.isEmpty()) {
            ErrorResponse(IllegalStateException("No cached sections found"))
        } else {
            SuccessResponse(cachedCategories)
        }
    }

    private fun sectionsToCategoryItem(items: List<ApiServerSection>) =
        items.map { sectionToCategoryItemMapper.map(it) }.toMutableList()

    private fun categoriesToCategoryItem(items: List<ApiServerCategory>) =
        items.map { categoryToCategoryItemMapper.map(it) }
}
