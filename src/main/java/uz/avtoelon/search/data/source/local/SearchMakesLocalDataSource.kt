/*
 * Resolves make and model choices for search by combining a parameter definition fetched through
 * the API client with popularity rows from the local database. getMakes and getModels turn a
 * parameter's html values into SearchDependentHtmlValue through the mapper, while the popular
 * variants return the database rows as they are. Models take two steps: the make parameter is
 * looked up by key to get its id, and that id together with the make key selects a dependent model
 * parameter. When a lookup yields nothing, each method returns a Response holding a
 * NotFoundException in place of a list.
 */
package uz.avtoelon.search.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.search.data.mapper.SearchHtmlValueMapper
import uz.avtoelon.search.data.source.SearchMakesDataSource
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

/**
 * Holds no state beyond its three collaborators, so each call asks the API client for the
 * parameter again.
 */
internal class SearchMakesLocalDataSource(
    private val apiClient: APIClient,
    private val torvilioDatabaseManager: AvtoelonDatabaseManager,
    private val htmlValueMapper: SearchHtmlValueMapper
) : SearchMakesDataSource {

    override fun getMakes(
        parameterKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>> {
        val parameter = apiClient.getParameter(parameterKey)
        // A null htmlValues list gives null makes and so a not-found response, and null entries
        // are dropped. For example, values [a, null, b] give two makes, and an empty list is still
        // a success.
        val makes = parameter
            .htmlValues
            ?.filterNotNull()
            ?.map { htmlValue -> htmlValueMapper.htmlValueToMake(parameter, htmlValue) }

        return if (makes != null) {
            Response(makes)
        } else {
            Response(
                NotFoundException(
                    "Failed to load makes with " +
                        "[parameterKey: $parameterKey] and " +
                        "[categoryId: $categoryId]"
                )
            )
        }
    }

    override fun getPopularMakes(
        parameterKey: String,
        categoryId: Long
    ): Response<List<HtmlValueDbModel>> {
        val parameter = apiClient.getParameter(parameterKey)
        // Popular rows are matched by category and by the parameter's numeric id, not by its key,
        // so the parameter must be fetched first.
        val popularHtmlValues = torvilioDatabaseManager.getPopularHtmlValues(
            categoryId,
            parameter.id
        )

        // Unlike getMakes, an empty result counts as not found here.
        return if (popularHtmlValues.isEmpty()) {
            Response(
                NotFoundException(
                    "Failed to find popular car makes with " +
                        "[parameterKey:$parameterKey] and " +
                        "[categoryId:$categoryId]"
                )
            )
        } else {
            Response(popularHtmlValues)
        }
    }

    override fun getModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<SearchDependentHtmlValue>> {
        val markParameterId = apiClient.getParameter(parameterKey).id
        val modelParameter = apiClient.getDependentParameter(
            markParameterId,
            makeKey
        )
        // The dependent parameter is null when the make key has nothing under it. A non-null id
        // also proves modelParameter is non-null, which lets the else branch read its htmlValues
        // directly.
        val modelParameterId = modelParameter?.id
        val models = if (modelParameterId == null) {
            null
        } else {
            modelParameter.htmlValues
                ?.filterNotNull()
                ?.map { htmlValue ->
                    htmlValueMapper.htmlValueToModel(
                        parameterId = modelParameterId,
                        category = categoryId,
                        htmlValue = htmlValue
                    )
                }
        }

        return if (models == null) {
            Response(
                NotFoundException(
                    "Failed to find car models with " +
                        "[parameterKey: $parameterKey], " +
                        "[parentParameterId:$markParameterId] and " +
                        "[makeKey:$makeKey]"
                )
            )
        } else {
            Response(models)
        }
    }

    override fun getPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<HtmlValueDbModel>> {
        // Uses the same two-step lookup as getModels: the make parameter's id plus the make key
        // select the model parameter.
        val markParameterId = apiClient.getParameter(parameterKey).id
        val modelParameter = apiClient.getDependentParameter(
            markParameterId,
            makeKey
        )
        return if (modelParameter == null) {
            Response(
                NotFoundException(
                    "Failed to find popular models with " +
                        "[parameterKey: $parameterKey], " +
                        "[parentParameterId:$markParameterId] and " +
                        "[makeKey:$makeKey]"
                )
            )
        } else {
            val popularHtmlValues = torvilioDatabaseManager
                .getPopularHtmlValues(
                    categoryId,
                    modelParameter.id
                )

            // The rows are changed in place before being returned. When categoryId is 2, each
            // row's isParent is replaced by its isLocalProduced value, so a row with isParent true
            // and isLocalProduced false ends up false. Other categories keep isParent unchanged.
            popularHtmlValues.forEach { htmlValue ->
                val isCategoryMotorcycle = categoryId == 2L
                htmlValue.isParent = if (isCategoryMotorcycle) htmlValue.isLocalProduced else htmlValue.isParent
            }
            // Emptiness is checked after the loop and reuses the same message as a missing model
            // parameter, so callers see one kind of not-found for both cases.
            if (popularHtmlValues.isEmpty()) {
                Response(
                    NotFoundException(
                        "Failed to find popular models with " +
                            "[parameterKey: $parameterKey], " +
                            "[parentParameterId:$markParameterId] and " +
                            "[makeKey:$makeKey]"
                    )
                )
            } else {
                Response(popularHtmlValues)
            }
        }
    }
}
