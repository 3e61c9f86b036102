package uz.avtoelon.search.domain

import kz.albevo.network.model.Response
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

/**
 * Contract for retrieving car makes and models, supporting both full and popular lists.
 */
interface SearchMakesRepository {

    /**
     * Fetches the list of car makes for a given category.
     *
     * @param parameterKey The key of the search parameter.
     * @param categoryId The category identifier (e.g., [AUTO_NEW_CAR_CATEGORY]).
     */
    fun getMakes(
        parameterKey: String,
        categoryId: Long,
    ): Response<List<SearchDependentHtmlValue>>

    /**
     * Fetches the car models of a specific make within a category.
     *
     * @param parameterKey The key of the search parameter.
     * @param makeKey The key of the selected make.
     * @param categoryId The category identifier.
     */
    fun getModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long,
    ): Response<List<SearchDependentHtmlValue>>

    /**
     * Fetches the list of popular car makes for a specific category.
     *
     * @param parameterKey The key of the search parameter.
     * @param categoryId The category identifier.
     */
    fun getPopularMakes(
        parameterKey: String,
        categoryId: Long,
    ): Response<List<SearchDependentHtmlValue>>

    /**
     * Fetches the list of popular car models for a specific make and category.
     *
     * @param parameterKey The key of the search parameter.
     * @param makeKey The key of the parent make.
     * @param categoryId The category identifier.
     */
    fun getPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long,
    ): Response<List<SearchDependentHtmlValue>>
}
