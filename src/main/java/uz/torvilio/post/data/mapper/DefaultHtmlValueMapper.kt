/*
 * Converts API HtmlValue entries, together with their Parameter, into DependentHtmlValue objects
 * for different pickers. These cover popular makes with brand logos, plain makes, models, and a
 * fallback for when only the raw selected value is known. In every builder except the model one,
 * isParent is true only for the parameter named "auto.car.mm". For models, isParent depends on the
 * category.
 */
package uz.torvilio.post.data.mapper

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.R
import uz.torvilio.post.data.BrandIconsProvider
import uz.torvilio.post.domain.mapper.HtmlValueMapper
import uz.torvilio.post.domain.model.DependentHtmlValue

internal class DefaultHtmlValueMapper : HtmlValueMapper {

    override fun htmlValueToPopularMake(
        parameter: Parameter,
        category: Long,
        htmlValue: HtmlValue
    ): DependentHtmlValue {
        // Logos are used only in the categories allowed by shouldShowLogo. In those categories, a
        // key with no entry in the icons map gets the generic brand icon. All other categories get
        // 0.
        val logoId = if (shouldShowLogo(category)) {
            BrandIconsProvider.icons[htmlValue.key] ?: R.drawable.ic_brand_other
        } else {
            0
        }
        return DependentHtmlValue(
            key = htmlValue.key,
            title = htmlValue.value,
            parameterId = parameter.id,
            parameterKey = parameter.name,
            logoId = logoId,
            isParent = parameter.name == "auto.car.mm"
        )
    }

    override fun htmlValueToMake(
        parameter: Parameter,
        htmlValue: HtmlValue
    ): DependentHtmlValue {
        return DependentHtmlValue(
            key = htmlValue.key,
            title = htmlValue.value,
            parameterId = parameter.id,
            parameterKey = parameter.name,
            isParent = parameter.name == "auto.car.mm"
        )
    }

    override fun htmlValueToModel(
        parameterId: Long,
        parameterName: String,
        category: Long,
        htmlValue: HtmlValue
    ): DependentHtmlValue {
        // In category 2, isParent follows isLocalProduced, so a model that is not locally produced
        // is not a parent there. In any other category, every model is a parent.
        return DependentHtmlValue(
            key = htmlValue.key,
            title = htmlValue.value,
            parameterId = parameterId,
            parameterKey = parameterName,
            isParent = if (category == 2L) htmlValue.isLocalProduced else true,
            isLocalProduced = htmlValue.isLocalProduced
        )
    }

    override fun htmlValueToDependentHtmlValue(
        parameter: Parameter,
        htmlValue: HtmlValue?,
        selectedParamValue: String
    ): DependentHtmlValue {
        // When there is no html value, the raw selected value becomes both key and title, so "123"
        // is shown as "123".
        return htmlValue?.let {
            DependentHtmlValue(
                key = it.key,
                title = it.value,
                parameterId = parameter.id,
                parameterKey = parameter.name,
                isParent = parameter.name == "auto.car.mm"
            )
        } ?: DependentHtmlValue(
            key = selectedParamValue,
            title = selectedParamValue,
            parameterId = parameter.id,
            parameterKey = parameter.name,
            isParent = parameter.name == "auto.car.mm"
        )
    }

    /**
     * Categories 2 and 82 are the only ones that get brand logos; this check matches the one in
     * PopularMakeMapper.
     */
    private fun shouldShowLogo(category: Long): Boolean {
        return category == 2L || category == 82L
    }
}
