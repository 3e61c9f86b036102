/*
 * Maps cached HtmlValueDbModel rows for popular makes into SearchDependentHtmlValue and adds a
 * logo id and a parent flag. Unlike SearchCommonHtmlValueMapper, it takes the category from the
 * row itself. It also derives the parent flag from the parameter id and ignores the row's stored
 * isParent.
 */
package uz.avtoelon.search.data.mapper

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.R
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.search.data.SearchMakeIconsProvider
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

/**
 * isParent compares this with each row's parameterId. A row with any other id, such as a model
 * row, is never a parent here.
 */
private const val CAR_MAKERS_PARAMETER_ID = 14L

class SearchPopularMakeMapper(private val localeHelper: LocaleHelper): Mapper<HtmlValueDbModel, SearchDependentHtmlValue> {
    override fun map(value: HtmlValueDbModel): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            value.key,
            getValue(value),
            value.parameterId,
            getLogoId(value),
            isParent(value),
            value.isLocalProduced,
            value.popularity
        )
    }

    private fun getLogoId(htmlValue: HtmlValueDbModel): Int {
        return htmlValue.run {
            // Applies the same rule as DefaultSearchHtmlValueMapper: 0 outside categories 2 and
            // 82, and ic_brand_other for keys missing from the icon map.
            if (categoryId == 2L || categoryId == 82L) SearchMakeIconsProvider.icons[key] ?: R.drawable.ic_brand_other else 0
        }
    }

    private fun getValue(htmlValue: HtmlValueDbModel): String {
        return with(htmlValue) {
            if (localeHelper.getLocale() == LocaleHelper.LOCALE_UZ) valueUz else value
        }
    }

    private fun isParent(value: HtmlValueDbModel): Boolean {
        return CAR_MAKERS_PARAMETER_ID == value.parameterId
    }
}
