/*
 * Contract for turning API HtmlValue entries into SearchDependentHtmlValue items. Popular makes
 * need the category to decide logos, plain makes need only the parameter, and models take a bare
 * parameter id plus the category.
 */
package uz.avtoelon.search.data.mapper

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

interface SearchHtmlValueMapper {
    fun htmlValueToPopularMake(
        parameter: Parameter,
        category: Long,
        htmlValue: HtmlValue
    ): SearchDependentHtmlValue

    fun htmlValueToMake(parameter: Parameter,
                        htmlValue: HtmlValue
    ): SearchDependentHtmlValue

    fun htmlValueToModel(
        parameterId: Long,
        category: Long,
        htmlValue: HtmlValue
    ): SearchDependentHtmlValue
}
