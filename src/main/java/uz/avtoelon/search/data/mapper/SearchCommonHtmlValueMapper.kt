/*
 * Maps cached HtmlValueDbModel rows into SearchDependentHtmlValue. It copies the key, parameter
 * id, parent and local-production flags and popularity as stored, and picks the label by the
 * current locale.
 */
package uz.avtoelon.search.data.mapper

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

class SearchCommonHtmlValueMapper(private val localeHelper: LocaleHelper) : Mapper<HtmlValueDbModel, SearchDependentHtmlValue> {

    override fun map(value: HtmlValueDbModel): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            value.key,
            getValue(value),
            value.parameterId,
            isParent = value.isParent,
            isLocalProduced = value.isLocalProduced,
            popularity = value.popularity
        )
    }

    private fun getValue(htmlValue: HtmlValueDbModel): String {
        return with(htmlValue) {
            // The locale is read on every map call, so a language switch applies from the next
            // mapping. Only LOCALE_UZ picks valueUz; any other locale picks value.
            if (localeHelper.getLocale() == LocaleHelper.LOCALE_UZ) valueUz else value
        }
    }
}
