/*
 * Maps stored html value rows to DependentHtmlValue for popular makes. It differs from
 * CommonHtmlValueMapper by adding a brand logo in categories 2 and 82 and by setting isParent from
 * the parameter id rather than the parameter name.
 */
package uz.torvilio.post.data.mapper

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Mapper
import uz.torvilio.R
import uz.torvilio.database.model.HtmlValueDbModel
import uz.torvilio.post.data.BrandIconsProvider
import uz.torvilio.post.domain.model.DependentHtmlValue

/**
 * A row is marked as a parent only when its parameterId equals this value.
 */
private const val CAR_MAKERS_PARAMETER_ID = 14L

internal class PopularMakeMapper(
    private val localeHelper: LocaleHelper
) : Mapper<HtmlValueDbModel, DependentHtmlValue> {

    override fun map(value: HtmlValueDbModel): DependentHtmlValue {
        return DependentHtmlValue(
            key = value.key,
            title = getValue(value),
            parameterId = value.parameterId,
            parameterKey = value.parameterName,
            logoId = getLogoId(value),
            isParent = isParent(value),
            isLocalProduced = value.isLocalProduced,
            popularity = value.popularity
        )
    }

    private fun getLogoId(htmlValue: HtmlValueDbModel): Int {
        return with(htmlValue) {
            if (categoryId == 2L || categoryId == 82L) {
                // A brand key with no icon in BrandIconsProvider falls back to the generic brand
                // drawable, so rows in these categories never get 0.
                BrandIconsProvider.icons[key] ?: R.drawable.ic_brand_other
            } else {
                0
            }
        }
    }

    private fun getValue(htmlValue: HtmlValueDbModel): String {
        val locale = localeHelper.getLocale()
        // Only LOCALE_UZ gets valueUz; any other locale gets value.
        return if (locale == LocaleHelper.LOCALE_UZ) htmlValue.valueUz else htmlValue.value
    }

    private fun isParent(value: HtmlValueDbModel): Boolean {
        // A row with parameterId 14 is a parent; every other row is not.
        return CAR_MAKERS_PARAMETER_ID == value.parameterId
    }
}
