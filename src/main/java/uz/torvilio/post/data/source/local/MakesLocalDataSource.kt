/*
 * Serves car makes and models for the post form. It reads parameter definitions from the API
 * client and popularity data from the local database. Every method first resolves the make
 * parameter by key. The model methods then look up the parameter that depends on the chosen make.
 * Failures come back as a Response holding a NotFoundException instead of being thrown.
 */
package uz.torvilio.post.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import uz.torvilio.database.TorvilioDatabaseManager
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.post.data.source.MakesDataSource
import uz.torvilio.post.domain.mapper.HtmlValueMapper
import uz.torvilio.post.domain.model.DependentHtmlValue

/**
 * Extra key that marks a value as a value group; such values are left out of model lists.
 */
private const val EXTRA_VAL_GROUP_KEY = "val_group"

class MakesLocalDataSource(
    private val apiClient: APIClient,
    private val torvilioDatabaseManager: TorvilioDatabaseManager,
    private val htmlValueMapper: HtmlValueMapper
) : MakesDataSource {

    /**
     * Maps every non-null make value of the parameter. Here categoryId only appears in the error
     * message.
     */
    override fun getMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue?>> {
        val makeParameter = apiClient.getParameter(parameterKey)
        val makes = makeParameter.htmlValues
                ?.filterNotNull()
                ?.map { htmlValueMapper.htmlValueToMake(makeParameter, it) }

        // Fails only when the parameter has no htmlValues list at all; an empty list still
        // succeeds with an empty result.
        return if (makes != null) Response(makes) else Response(
            NotFoundException("Failed to load makes with [parameterKey: $parameterKey] and [categoryId: $categoryId]")
        )
    }

    override fun getPopularMakes(parameterKey: String, categoryId: Long): Response<List<HtmlValueDbModel>> {
        val makeParameter = apiClient.getParameter(parameterKey)
        // Popular values are looked up by category and by the make parameter's id.
        val popularMakes = torvilioDatabaseManager.getPopularHtmlValues(categoryId, makeParameter.id)

        // Unlike getMakes, an empty result is reported as not found.
        return if (popularMakes.isNotEmpty()) {
            // Each returned row is changed in place so that it carries the make parameter's name.
            popularMakes.forEach { model -> model.parameterName = makeParameter.name }
            Response(popularMakes)
        } else {
            Response(NotFoundException("Failed to find popular car makes with [parameterKey:$parameterKey] and [categoryId:$categoryId]"))
        }
    }

    override fun getModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<DependentHtmlValue?>> {
        val makeParameter = apiClient.getParameter(parameterKey)
        // Finds the parameter that depends on the make parameter's id and the selected make key;
        // the result may be null.
        val modelParameter = apiClient.getDependentParameter(makeParameter.id, makeKey)
        val parentParameterId = modelParameter?.id
        // Checking both values lets the non-null id be passed to the mapper. If either is null,
        // models stays null and the result is a NotFoundException.
        val models = if (modelParameter != null && parentParameterId != null) {
            modelParameter.htmlValues
                    ?.filterNotNull()
                    // Keep only values that have extras and are not value groups
                    ?.filter { htmlValue -> htmlValue.extra?.containsKey(EXTRA_VAL_GROUP_KEY)?.not() ?: false }
                    ?.map { htmlValue ->
                        htmlValueMapper.htmlValueToModel(
                            parentParameterId = parentParameterId,
                            parameterName = modelParameter.name,
                            categoryId = categoryId,
                            htmlValue = htmlValue
                        )
                    }
        } else null

        return if (models != null) {
            Response(models)
        } else {
            Response(
                NotFoundException("Failed to find car models with [parameterKey: $parameterKey], " +
                        "[parentParameterId:${makeParameter.id}] and [makeKey:$makeKey]")
            )
        }
    }

    override fun getPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<HtmlValueDbModel>> {
        val makeParameter = apiClient.getParameter(parameterKey)
        val modelParameter = apiClient.getDependentParameter(makeParameter.id, makeKey)

        // Returns early because the popular lookup below needs the model parameter's id.
        if (modelParameter == null) {
            return Response(
                NotFoundException(
                    "Failed to find popular models with [parameterKey: $parameterKey], " +
                            "[parentParameterId:${makeParameter.id}] and [makeKey:$makeKey]"
                )
            )
        }

        val popularModels = torvilioDatabaseManager.getPopularHtmlValues(categoryId, modelParameter.id)

        return if (popularModels.isNotEmpty()) {
            popularModels.forEach { model ->
                model.parameterName = modelParameter.name
                // For category 2 the local-production flag is used as the parent flag
                model.isParent = if (categoryId == 2L) model.isLocalProduced else model.isParent
            }
            Response(popularModels)
        } else {
            Response(
                NotFoundException(
                    "Failed to find popular models with [parameterKey: $parameterKey], " +
                        "[parentParameterId:${makeParameter.id}] and [makeKey:$makeKey]"
                )
            )
        }
    }
}
