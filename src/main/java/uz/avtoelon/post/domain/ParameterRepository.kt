/*
 * Supplies parameter definitions for a category and sort type, filters parameters for the search
 * filter, and fetches single or dependent parameters. getParameterList and the single lookups wrap
 * results in a Response, while the step-specific list methods return plain lists.
 */
package uz.avtoelon.post.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Parameter

interface ParameterRepository {

    fun getParameterList(categoryId: Long, sortTypeId: Int): Response<List<Parameter>>

    fun getFilteredOutParametersForSearchFilterNewDesign(
            parameters: List<Parameter>
    ): List<Parameter>

    /**
     * The isCached flag on these list methods defaults to true unless a caller passes false.
     */
    fun getHardcodedParamsPostStep(
        categoryId: Long, sortType: Int, isCached: Boolean = true,
    ): List<Parameter>

    fun getParameters(
        categoryId: Long, sortType: Int, isCached: Boolean = true,
    ): List<Parameter>

    fun getHardcodedParamsPricePostStep(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean = true,
    ): List<Parameter>

    fun getHardcodedParamsCommonsPostStep(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean = true,
    ): List<Parameter>

    fun getParameter(parameterKey: String): Response<Parameter>

    fun getDependentParameter(
        parentParameterId: Long,
        parentKey: String,
    ): Response<Parameter>
}
