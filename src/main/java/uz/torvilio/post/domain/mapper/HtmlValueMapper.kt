/*
 * Declares the conversions from an SDK HtmlValue into the app's DependentHtmlValue. Each
 * conversion takes different context: a whole Parameter, a parameter id and name, a category, or a
 * selected parameter value.
 */
package uz.torvilio.post.domain.mapper

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.post.domain.model.DependentHtmlValue

interface HtmlValueMapper {

    fun htmlValueToMake(
            parameter: Parameter,
            htmlValue: HtmlValue
    ): DependentHtmlValue

    fun htmlValueToModel(
            parameterId: Long,
            parameterName: String,
            category: Long,
            htmlValue: HtmlValue
    ): DependentHtmlValue

    fun htmlValueToPopularMake(
            parameter: Parameter,
            category: Long,
            htmlValue: HtmlValue
    ): DependentHtmlValue

    /**
     * Takes the value already chosen for another parameter alongside the Parameter itself.
     */
    fun htmlValueToDependentHtmlValue(
            parameter: Parameter,
            htmlValue: HtmlValue,
            selectedParamValue: String
    ): DependentHtmlValue
}
