/*
 * Serves make and model lists for the post flow from MakesDataSource and memoizes results per
 * request in the maps below. Plain makes and models return the source's own Response after the
 * parameter key passes through getParameter. Popular lists are mapped from database rows with the
 * injected mappers and rewrapped in a new Response. Failed or empty results are not stored, so the
 * next call with the same key asks the source again; the one exception is getModels, which also
 * stores an empty successful list.
 */
package uz.avtoelon.post.data.source

import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.domain.MakesRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue

/**
 * In-memory caches live as long as the instance and are never evicted. Makes and popular makes are
 * keyed by parameter and category; models by parameter, make key and category.
 */
internal class DefaultMakesRepository(
    private val makesLocalDataSource: MakesDataSource,
    private val popularMapper: Mapper<HtmlValueDbModel, DependentHtmlValue>,
    private val commonMapper: Mapper<HtmlValueDbModel, DependentHtmlValue>
) : MakesRepository {

    private var cachedMakes = mutableMapOf<String, Response<List<DependentHtmlValue>>>()
    private var cachedPopularMakes = mutableMapOf<String, Response<List<DependentHtmlValue>>>()
    private var cachedModels = mutableMapOf<String, Response<List<DependentHtmlValue>>>()
    private var cachedPopularModels = mutableMapOf<String, Response<List<DependentHtmlValue>>>()

    override fun getMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue>> {
        val param = getParameter(parameterKey)
        // The key uses the resolved parameter, so "special.make.m" and "spare.special.make" share
        // one entry.
        val key = "$param,$categoryId"
        return cachedMakes[key] ?: run {
            val response = makesLocalDataSource.getMakes(param, categoryId)

            if (response.isSuccess && response.result?.isNotEmpty() == true) {
                cachedMakes[key] = response
            }

            response
        }
    }

    override fun getPopularMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue>> {
        // Unlike getMakes, both the key and the source call use parameterKey as given, without
        // getParameter.
        val key = "$parameterKey,$categoryId"
        return cachedPopularMakes[key] ?: let {
            val popularMakes = loadPopularMakes(parameterKey = parameterKey, categoryId = categoryId)

            if (popularMakes.isNotEmpty()) {
                cachedPopularMakes[key] = Response(popularMakes)
            }

            Response(popularMakes)
        }
    }

    override fun getModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<DependentHtmlValue>> {
        val param = getParameter(parameterKey)
        // The cache key combines the resolved parameter, makeKey and categoryId.
        val key = "$param,$makeKey,$categoryId"
        return cachedModels[key] ?: let {
            val response = makesLocalDataSource.getModels(param, makeKey, categoryId)

            // Any success is stored, even an empty list. For example, getModels("special.make.m",
            // "bmw", 5) stores its result under "spare.special.make,bmw,5".
            if (response.isSuccess) {
                cachedModels[key] = response
            }

            response
        }
    }

    override fun getPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<DependentHtmlValue>> {
        val key = "$parameterKey,$makeKey,$categoryId"
        return cachedPopularModels[key] ?: let {
            val popularModels = loadPopularModels(parameterKey = parameterKey, makeKey = makeKey, categoryId = categoryId)

            if (popularModels.isNotEmpty()) {
                cachedPopularModels[key] = Response(popularModels)
            }

            Response(popularModels)
        }
    }

    /**
     * Only the exact key "special.make.m" is replaced; every other key passes through unchanged.
     */
    private fun getParameter(parameter: String) =
        if (parameter == "special.make.m") "spare.special.make" else parameter

    private fun loadPopularMakes(parameterKey: String, categoryId: Long): List<DependentHtmlValue> {
        return makesLocalDataSource.getPopularMakes(parameterKey, categoryId).run {
            // A result is mapped with popularMapper. With no result but an exception, the failure
            // becomes an empty list, and a Response with neither throws IllegalStateException from
            // error().
            result?.map { popularMapper.map(it) }
                ?: exception?.let { emptyList() }
                ?: error("Response should contain either result or exception")
        }
    }


    private fun loadPopularModels(parameterKey: String, makeKey: String, categoryId: Long): List<DependentHtmlValue> {
        return makesLocalDataSource.getPopularModels(parameterKey, makeKey, categoryId).run {
            // Resolves the response the same way as loadPopularMakes, but rows go through
            // commonMapper instead of popularMapper.
            result?.map { commonMapper.map(it) }
                ?: exception?.let { emptyList() }
                ?: error("Response should contain either result or exception")
        }
    }
}
