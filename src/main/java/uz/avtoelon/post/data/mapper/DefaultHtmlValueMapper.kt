/*
 * Builds DependentHtmlValue items from API HtmlValue and Parameter objects for make, popular make,
 * model and selected-value lists. Each method copies key and title from the HtmlValue and takes
 * the parameter fields from a Parameter or from an explicit id and name. The methods differ in
 * whether they set a logo, production years or the local-production flag, and in how they decide
 * isParent.
 */
package uz.avtoelon.post.data.mapper

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.R
import uz.avtoelon.post.data.BrandIconsProvider
import uz.avtoelon.post.domain.mapper.HtmlValueMapper
import uz.avtoelon.post.domain.model.DependentHtmlValue

internal class DefaultHtmlValueMapper : HtmlValueMapper {

    override fun htmlValueToPopularMake(parameter: Parameter, category: Long, htmlValue: HtmlValue) = DependentHtmlValue(
        key = htmlValue.key,
        title = htmlValue.value,
        parameterId = parameter.id,
        parameterName = parameter.name,
        logoRes = if (shouldShowLogo(category)) {
            // The logo is looked up by the value's key. A key with no entry in iconsForCar falls
            // back to the generic ic_brand_other drawable, and 0 means no logo at all.
            BrandIconsProvider.iconsForCar[htmlValue.key]
                ?: R.drawable.ic_brand_other
        } else {
            0
        },
        isParent = parameter.name == "auto.car.mm"
    )

    override fun htmlValueToMake(parameter: Parameter, htmlValue: HtmlValue) = DependentHtmlValue(
        key = htmlValue.key,
        title = htmlValue.value,
        parameterId = parameter.id,
        parameterName = parameter.name,
        isParent = parameter.name == "auto.car.mm"
    )

    override fun htmlValueToModel(
        parameterId: Long,
        parameterName: String,
        category: Long,
        htmlValue: HtmlValue
    ) = DependentHtmlValue(
        key = htmlValue.key,
        title = htmlValue.value,
        isParent = if (category == 2L) htmlValue.isLocalProduced else true,
        isLocalProduced = htmlValue.isLocalProduced,
        parameterId = parameterId,
        parameterName = parameterName,
        startProductionYear = htmlValue.startProductionYear,
        endProductionYear = htmlValue.endProductionYear
    )

    override fun htmlValueToDependentHtmlValue(
        parameter: Parameter,
        htmlValue: HtmlValue?,
        selectedParamValue: String
    ) = if (htmlValue == null) {
        DependentHtmlValue(
            key = selectedParamValue,
            title = selectedParamValue,
            parameterId = parameter.id,
            parameterName = parameter.name,
            isParent = parameter.name == "auto.car.mm"
        )
    } else {
        DependentHtmlValue(
            key = htmlValue.key,
            title = htmlValue.value,
            parameterId = parameter.id,
            parameterName = parameter.name,
            isParent = parameter.name == "auto.car.mm"
        )
    }

    // Only these category ids show brand logos
    private fun shouldShowLogo(category: Long) =
        category == 2L || category == 82L
}
