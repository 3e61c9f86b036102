/*
 * Converts a stored HtmlValueDbModel into a DependentHtmlValue with no brand logo, choosing the
 * title text by the current locale.
 */
package uz.avtoelon.post.data.mapper

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.domain.model.DependentHtmlValue

internal class CommonHtmlValueMapper(private val localeHelper: LocaleHelper) :
    Mapper<HtmlValueDbModel, DependentHtmlValue> {

    override fun map(value: HtmlValueDbModel) = DependentHtmlValue(
        key = value.key,
        title = value.getValue(),
        parameterId = value.parameterId,
        parameterName = value.parameterName,
        logoRes = 0,
        isParent = value.isParent,
        isLocalProduced = value.isLocalProduced,
        popularity = value.popularity
    )

    /**
     * The Uzbek text is used only when the locale equals LOCALE_UZ; every other locale gets the
     * default value field.
     */
    private fun HtmlValueDbModel.getValue() = if (localeHelper.getLocale() == LocaleHelper.LOCALE_UZ)
        valueUz
    else value
}
