/*
 * Maps a stored html value row to a DependentHtmlValue. It copies the key, the parameter id and
 * name, the flags and the popularity, picks the title by the current locale, and always sets
 * logoId to 0.
 */
package uz.torvilio.post.data.mapper

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Mapper
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.post.domain.model.DependentHtmlValue

/**
 * It creates DependentHtmlValue with the uz or default title for all parameters.
 */
internal class CommonHtmlValueMapper(
    private val localeHelper: LocaleHelper
) : Mapper<HtmlValueDbModel, DependentHtmlValue> {

    override fun map(value: HtmlValueDbModel): DependentHtmlValue {
        return DependentHtmlValue(
            key = value.key,
            title = getValue(value),
            parameterId = value.parameterId,
            parameterKey = value.parameterName,
            logoId = 0,
            isParent = value.isParent,
            isLocalProduced = value.isLocalProduced,
            popularity = value.popularity
        )
    }

    private fun getValue(htmlValue: HtmlValueDbModel): String {
        val locale = localeHelper.getLocale()
        // The locale is read on each call, so a locale change affects the next mapping. Only
        // LOCALE_UZ gets valueUz; every other locale gets value.
        return if (locale == LocaleHelper.LOCALE_UZ) htmlValue.valueUz else htmlValue.value
    }
}
