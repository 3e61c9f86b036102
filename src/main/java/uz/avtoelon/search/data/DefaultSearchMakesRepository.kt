/*
 * Supplies makes and models, plain and popular, from a local source and memoizes them per instance
 * in four maps keyed by comma-joined strings, with no eviction. getMakes and getModels first remap
 * the "special.make.m" parameter and pass the source's Response through unchanged. The popular
 * variants use the raw parameter, map rows with one of the two mappers and always return a new
 * successful Response. What gets stored differs per method, so a failed or empty load is retried
 * on the next call in some cases but not in others.
 */
package uz.avtoelon.search.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.search.data.source.SearchMakesDataSource
import uz.avtoelon.search.domain.SearchMakesRepository
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

class DefaultSearchMakesRepository(
    private val makesLocalDataSource: SearchMakesDataSource,
    private val popularMapper: Mapper<in HtmlValueDbModel, SearchDependentHtmlValue>,
    private val commonMapper: Mapper<in HtmlValueDbModel, SearchDependentHtmlValue>
) : SearchMakesRepository {

    // maps [parameter, categoryId] to response with makes
    private val cachedMakes = mutableMapOf<String, Response<List<SearchDependentHtmlValue>>>()

    // maps [parameter, categoryId] to response with popular makes
    private val cachedPopularMakes = mutableMapOf<String, Response<List<SearchDependentHtmlValue>>>()

    // maps [parameter, make key, categoryId] to response with models of this make
    private val cachedModels = mutableMapOf<String, Response<List<SearchDependentHtmlValue>>>()

    // maps [parameter, make key, categoryId] to response with popular models of this make
    private val cachedPopularModels = mutableMapOf<String, Response<List<SearchDependentHtmlValue>>>()

    override fun getMakes(
        parameterKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>> {
        // Remapping before the key is built means "special.make.m" and "spare.special.make" share
        // one entry, e.g. "spare.special.make,5".
        val parameter = getParameter(parameterKey)

        val key = "$parameter,$categoryId"
        if (cachedMakes.containsKey(key)) {
            return cachedMakes[key]!!
        }

        val makesResponse = makesLocalDataSource.getMakes(parameter, categoryId)

        // Only a successful, non-empty result is kept; a failure or an empty list is fetched again
        // on the next call.
        if (makesResponse.isSuccess
            && makesResponse.result?.isNotEmpty() == true
        ) {
            cachedMakes[key] = makesResponse
        }

        return makesResponse
    }

    override fun getPopularMakes(
        parameterKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>> {
        // The raw parameterKey forms the key here, without the remapping that getMakes applies.
        val key = "$parameterKey,$categoryId"
        if (cachedPopularMakes.containsKey(key)) {
            return cachedPopularMakes[key]!!
        }

        val list = loadPopularMakes(parameterKey, categoryId)

        // A failed load also arrives here as an empty list, so the caller gets a successful empty
        // Response and the exception is dropped. Nothing is cached, so the next call retries.
        if (list.isNotEmpty()) {
            cachedPopularMakes[key] = Response(list)
        }

        return Response(list)
    }

    override fun getModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>> {
        val parameter = getParameter(parameterKey)
        val key = "$parameter,$makeKey,$categoryId"

        if (cachedModels.containsKey(key)) {
            return cachedModels[key]!!
        }

        val modelsResponse = makesLocalDataSource.getModels(parameter, makeKey, categoryId)

        // Any success is cached, an empty list included, unlike getMakes.
        if (modelsResponse.isSuccess) {
            cachedModels[key] = modelsResponse
        }

        return modelsResponse
    }

    override fun getPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>> {
        val key = "$parameterKey,$makeKey,$categoryId"
        if (cachedPopularModels.containsKey(key)) {
            return cachedPopularModels[key]!!
        }

        val list = loadPopularModels(parameterKey, makeKey, categoryId)

        if (list.isNotEmpty()) {
            cachedPopularModels[key] = Response(list)
        }

        return Response(list)
    }

    private fun getParameter(parameter: String): String {
        return if (parameter == "special.make.m") "spare.special.make" else parameter
    }

    private fun loadPopularMakes(
        parameterKey: String,
        categoryId: Long
    ): List<SearchDependentHtmlValue> {
        val popularMakesResponse = makesLocalDataSource.getPopularMakes(parameterKey, categoryId)

        // A present result, even an empty one, is mapped row by row with popularMapper. An
        // exception alone gives an empty list, and a Response with neither throws
        // IllegalStateException to the caller.
        return if (popularMakesResponse.result != null) {
            popularMakesResponse.result!!.map { popularMapper.map(it) }
        } else {
            if (popularMakesResponse.exception == null) {
                throw IllegalStateException("Response should contain either result or exception")
            }

            emptyList()
        }
    }

    private fun loadPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): List<SearchDependentHtmlValue> {
        val popularModelsResponse = makesLocalDataSource.getPopularModels(parameterKey, makeKey, categoryId)

        return if (popularModelsResponse.result != null) {
            // Popular models go through commonMapper, not popularMapper.
            popularModelsResponse.result!!.map { commonMapper.map(it) }
        } else {
            if (popularModelsResponse.exception == null) {
                throw IllegalStateException("Response should contain either result or exception")
            }

            emptyList()
        }
    }
}
