/*
 * Reads makes and models by parameter key and category, with models narrowed by a make key. Full
 * lists come back as DependentHtmlValue, while the popular lists come back as raw HtmlValueDbModel
 * rows that callers must convert themselves.
 */
package uz.avtoelon.post.data.source

import kz.albevo.network.model.Response
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.domain.model.DependentHtmlValue

interface MakesDataSource {

    fun getMakes(parameterKey: String, categoryId: Long): Response<List<DependentHtmlValue>>

    fun getPopularMakes(parameterKey: String, categoryId: Long): Response<List<HtmlValueDbModel>>

    fun getModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<DependentHtmlValue>>

    fun getPopularModels(
        parameterKey: String,
        makeKey: String,
        categoryId: Long
    ): Response<List<HtmlValueDbModel>>
}
