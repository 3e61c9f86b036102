/*
 * Looks up makes and models for a parameter key within one category and returns them as
 * network-Response-wrapped DependentHtmlValue lists.
 */
package uz.torvilio.post.domain

import kz.albevo.network.model.Response
import uz.torvilio.post.domain.model.DependentHtmlValue

interface MakesRepository {

    fun getMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue>>

    /**
     * Model lookups need a makeKey as well as the category id.
     */
    fun getModels(parameterKey: String, makeKey: String, categoryId: Long): Response<List<DependentHtmlValue>>

    fun getPopularMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue>>

    fun getPopularModels(parameterKey: String, makeKey: String, categoryId: Long): Response<List<DependentHtmlValue>>
}
