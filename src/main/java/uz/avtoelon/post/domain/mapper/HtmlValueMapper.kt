/*
 * Declares conversions from SDK Parameter and HtmlValue models into DependentHtmlValue. The
 * variants differ in their inputs: a whole Parameter, or a bare parameter id and name, plus an
 * optional category id or selected value.
 */
package uz.avtoelon.post.domain.mapper

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.post.domain.model.DependentHtmlValue

interface HtmlValueMapper {

    /**
     * htmlValue is nullable only in this variant, so implementations must cope with a missing
     * value next to the selected parameter value.
     */
    fun htmlValueToDependentHtmlValue(
        parameter: Parameter,
        htmlValue: HtmlValue?,
        selectedParamValue: String,
    ): DependentHtmlValue

    fun htmlValueToPopularMake(
        parameter: Parameter,
        category: Long,
        htmlValue: HtmlValue,
    ): DependentHtmlValue

    fun htmlValueToModel(
        parameterId: Long,
        parameterName: String,
        category: Long,
        htmlValue: HtmlValue,
    ): DependentHtmlValue

    fun htmlValueToMake(parameter: Parameter, htmlValue: HtmlValue): DependentHtmlValue

}
