/*
 * Supplies posting parameters for a category and sort type. Some methods return plain lists with
 * no error wrapper, and others return a network Response.
 */
package uz.torvilio.post.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Parameter

interface ParameterRepository {

    /**
     * Kotlin overrides inherit this isCached default and may not restate it, so callers that omit
     * the argument always pass true.
     */
    fun getParameters(
            categoryId: Long,
            sortType: Int,
            isCached: Boolean = true
    ): List<Parameter>

    fun getHardcodedParamsCommonsPostStep(
            categoryId: Long,
            sortType: Int,
            isCached: Boolean = true
    ): List<Parameter>

    fun getHardcodedParamsPricePostStep(
            categoryId: Long,
            sortType: Int,
            isCached: Boolean = true
    ): List<Parameter>

    fun getHardcodedParamsPostStep(
            categoryId: Long,
            sortType: Int,
            isCached: Boolean = true
    ): List<Parameter>

    /**
     * Works on a list the caller passes in and makes no category lookup.
     */
    fun getFilteredOutParametersForSearchFilterNewDesign(
            parameters: List<Parameter>
    ): List<Parameter>

    /**
     * Unlike getParameters, this reports failure through Response and has no cache flag.
     */
    fun getParameterList(
            categoryId: Long,
            sortTypeId: Int
    ): Response<List<Parameter>>

    /**
     * Resolves a child parameter from a parent's id and key.
     */
    fun getDependentParameter(
        parentParameterId: Long,
        parentKey: String
    ): Response<Parameter>

    fun getParameter(parameterKey: String): Response<Parameter>

}
