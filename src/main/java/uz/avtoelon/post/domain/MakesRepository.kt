/*
 * Lookups of makes and models, each with a popular variant, all returning network Responses scoped
 * by parameter key and category.
 */
package uz.avtoelon.post.domain

import kz.albevo.network.model.Response
import uz.avtoelon.post.domain.model.DependentHtmlValue

interface MakesRepository {

    fun getMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue>>

    fun getPopularMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue>>

    /**
     * Model lookups need a makeKey, so a make is chosen before its models.
     */
    fun getModels(parameterKey: String, makeKey: String, categoryId: Long): Response<List<DependentHtmlValue>>

    fun getPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long,
    ): Response<List<DependentHtmlValue>>
}
