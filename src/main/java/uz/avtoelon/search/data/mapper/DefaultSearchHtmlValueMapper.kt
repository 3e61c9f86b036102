/*
 * Turns API HtmlValue entries into SearchDependentHtmlValue items for the make and model pickers.
 * Popular makes get a logo id only in categories 2 and 82, and 0 otherwise. Makes are flagged as
 * parents when their parameter name is "auto.car.mm". Models are parents in every category except
 * 2, where only locally produced ones are.
 */
package uz.avtoelon.search.data.mapper

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.R
import uz.avtoelon.search.data.SearchMakeIconsProvider
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

class DefaultSearchHtmlValueMapper : SearchHtmlValueMapper {

    override fun htmlValueToPopularMake(
        parameter: Parameter,
        category: Long,
        htmlValue: HtmlValue
    ): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            htmlValue.key,
            htmlValue.value,
            parameter.id,
            if (shouldShowLogo(category)) {
                // Example: key "11" in category 2 yields ic_brand_bmw, and key "999" yields
                // ic_brand_other. In category 5 the result is 0 whatever the key.
                SearchMakeIconsProvider.icons[htmlValue.key] ?: R.drawable.ic_brand_other
            } else 0,
            parameter.name == "auto.car.mm"
        )
    }

    /**
     * Sets no logo and leaves that field, local production and popularity to the constructor
     * defaults. Unlike htmlValueToPopularMake, it needs no category.
     */
    override fun htmlValueToMake(parameter: Parameter, htmlValue: HtmlValue): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            htmlValue.key,
            htmlValue.value,
            parameter.id,
            isParent = parameter.name == "auto.car.mm"
        )
    }

    override fun htmlValueToModel(
        parameterId: Long,
        category: Long,
        htmlValue: HtmlValue
    ): SearchDependentHtmlValue {
        // Example: in category 2, a value with isLocalProduced false is not a parent. In category
        // 82 the same value is a parent.
        return SearchDependentHtmlValue(
            htmlValue.key,
            htmlValue.value,
            parameterId,
            isParent = if (category == 2L) htmlValue.isLocalProduced else true,
            isLocalProduced = htmlValue.isLocalProduced
        )
    }

    // Make logos are shown only for categories 2 and 82
    private fun shouldShowLogo(category: Long): Boolean {
        return category == 2L || category == 82L
    }
}
