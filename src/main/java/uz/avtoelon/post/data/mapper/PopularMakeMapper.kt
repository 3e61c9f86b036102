/*
 * Maps stored HtmlValueDbModel rows into DependentHtmlValue items for popular lists. The title is
 * chosen by locale, the brand logo by the row's categoryId, and the parent flag by its
 * parameterId.
 */
package uz.avtoelon.post.data.mapper

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.R
import uz.avtoelon.database.model.HtmlValueDbModel
import uz.avtoelon.post.data.BrandIconsProvider
import uz.avtoelon.post.domain.model.DependentHtmlValue

private const val CAR_MAKERS_PARAMETER_ID = 14L

internal class PopularMakeMapper(private val localeHelper: LocaleHelper) :
    Mapper<HtmlValueDbModel, DependentHtmlValue> {

    override fun map(value: HtmlValueDbModel) = DependentHtmlValue(
        key = value.key,
        title = value.getValue(),
        parameterId = value.parameterId,
        parameterName = value.parameterName,
        logoRes = value.getLogoId(),
        isParent = value.isParent(),
        isLocalProduced = value.isLocalProduced,
        popularity = value.popularity
    )

    // Brand logos are shown only for these category ids
    private fun HtmlValueDbModel.getLogoId(): Int {
        // Categories 2 and 82 get the logo registered under the row's key, or ic_brand_other when
        // none is registered; all other categories get 0.
        return when (categoryId) {
            2L, 82L -> {
                BrandIconsProvider.iconsForCar[key]
                    ?: R.drawable.ic_brand_other
            }
            else -> 0
        }
    }

    private fun HtmlValueDbModel.getValue() = if (localeHelper.getLocale() == LocaleHelper.LOCALE_UZ)
        valueUz
    else value

    /**
     * Only rows whose parameterId equals CAR_MAKERS_PARAMETER_ID are marked as parents.
     */
    private fun HtmlValueDbModel.isParent() = CAR_MAKERS_PARAMETER_ID == parameterId
}
