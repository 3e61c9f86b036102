/*
 * Builds the vehicle make and model lists for a listing form from parameter definitions returned
 * by the API client, and builds the popular makes and models from the local database. Models and
 * popular models first resolve the parameter by key, then look up the dependent parameter under
 * that parameter's id and the chosen make key. Every method returns a Response that holds either
 * the list or a NotFoundException describing the lookup. The popular lists also count as not found
 * when they are empty.
 */
package uz.avtoelon.post.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.data.source.MakesDataSource
import uz.avtoelon.post.domain.mapper.HtmlValueMapper
import uz.avtoelon.post.domain.model.DependentHtmlValue

/**
 * Extra-data key that excludes a value from the model list when present.
 */
private const val EXTRA_VAL_GROUP_KEY = "val_group"

class MakesLocalDataSource(
    private val apiClient: APIClient,
    private val avtoelonDatabaseManager: AvtoelonDatabaseManager,
    private val htmlValueMapper: HtmlValueMapper
) : MakesDataSource {

    override fun getMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue>> {
        val parameter = apiClient.getParameter(parameterKey)
        // If the parameter has no value list, the result is NotFound, but an empty value list
        // becomes a successful empty Response.
        val makes = parameter.htmlValues?.filterNotNull()?.map { htmlValueMapper.htmlValueToMake(parameter, it) }
        return makes?.let { Response(it) }
            ?: Response(NotFoundException("Failed to load makes with [parameterKey: $parameterKey] and [categoryId: $categoryId]"))
    }

    override fun getPopularMakes(parameterKey: String, categoryId: Long): Response<List<HtmlValueDbModel>> {
        val parameter = apiClient.getParameter(parameterKey)
        val popularHtmlValues: List<HtmlValueDbModel>

        popularHtmlValues = avtoelonDatabaseManager.getPopularHtmlValues(categoryId, parameter.id)
        // The database rows carry no parameter name, so each returned row is given the resolved
        // parameter's name in place.
        popularHtmlValues.forEach { it.parameterName = parameter.name }

        // An empty result is turned into null so that it falls through to the NotFound response.
        return popularHtmlValues.takeIf { it.isNotEmpty() }?.let { Response(it) }
            ?: Response(NotFoundException("Failed to find popular car makes with [parameterKey:$parameterKey] and [categoryId:$categoryId]"))
    }

    override fun getModels(parameterKey: String, makeKey: String, categoryId: Long): Response<List<DependentHtmlValue>> {
        val parameterId = apiClient.getParameter(parameterKey).id
        // A null dependent parameter, meaning no models are known for this make, makes models null
        // and so leads to NotFound.
        val dependentParameter = apiClient.getDependentParameter(parameterId, makeKey)
        val models = dependentParameter?.let { parameter ->
            val dependentParameterId = parameter.id
            parameter.htmlValues?.filterNotNull()
                ?.filter {
                    val extra = it.extra
                    // A value is kept only if its extra map exists and lacks the group key; values
                    // with a null extra are dropped too.
                    extra != null && !extra.containsKey(EXTRA_VAL_GROUP_KEY)
                }
                ?.map { htmlValueMapper.htmlValueToModel(dependentParameterId, parameter.name, categoryId, it) }
        }

        return models?.let { model ->
            Response(model)
        } ?: Response(NotFoundException("Failed to find car models with [parameterKey: $parameterKey], [parentParameterId:$parameterId] and [makeKey:$makeKey]"))
    }

    override fun getPopularModels(parameterKey: String, makeKey: String, categoryId: Long): Response<List<HtmlValueDbModel>> {
        val parameterId = apiClient.getParameter(parameterKey).id
        val dependentParameter = apiClient.getDependentParameter(parameterId, makeKey)
        val popularHtmlValues = dependentParameter?.let {
            val dependentParameterId = it.id
            val htmlValues: List<HtmlValueDbModel> = avtoelonDatabaseManager.getPopularHtmlValues(categoryId, dependentParameterId)
            htmlValues.forEach { htmlValue ->
                htmlValue.parameterName = it.name
                // category 2 takes the parent flag from local production
                htmlValue.isParent = if (categoryId == 2L) {
                    htmlValue.isLocalProduced
                } else {
                    htmlValue.isParent
                }
            }
            // If the list is empty this yields null, which the let passes on, so the caller gets
            // NotFound.
            htmlValues.takeIf { values -> values.isNotEmpty() }
        }
        return popularHtmlValues?.let { Response(it) }
            ?: Response(NotFoundException("Failed to find popular models with [parameterKey: $parameterKey], [parentParameterId:$parameterId] and [makeKey:$makeKey]"))
    }
}
