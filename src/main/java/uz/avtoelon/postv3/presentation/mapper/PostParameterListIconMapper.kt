/*
 * Picks the icon for a row of a parameter value list. The two-argument mapIcon gives a color
 * swatch for the color parameter. Otherwise it gives a fixed body-series drawable looked up by the
 * item's iconKey. The three-argument overload serves brand parameters: it picks a brand icon map
 * from BrandIconsProvider by parameter name, and falls back to a default logo only in the popular
 * section.
 */
package uz.avtoelon.postv3.presentation.mapper

import uz.avtoelon.R
import uz.avtoelon.post.data.BrandIconsProvider
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostListIcon

class PostParameterListIconMapper {

    fun mapIcon(parameterName: String, valueItem: PostParameterListItem): PostListIcon = if (parameterName == "auto.color") {
        mapIconColor(valueItem)
    } else {
        mapIcon(valueItem)
    }

    /**
     * Parameter names outside these five get NoIcon even when the item has an iconKey.
     */
    fun mapIcon(parameterName: String, valueItem: PostParameterListItem, sectionName: String): PostListIcon = when (parameterName) {
        "auto.bus.make" -> BrandIconsProvider.iconsForBus.getPostListIcon(valueItem.iconKey, getDefaultIcon(sectionName))
        "auto.truck.make" -> BrandIconsProvider.iconsForTruck.getPostListIcon(valueItem.iconKey, getDefaultIcon(sectionName))
        "auto.spec.make" -> BrandIconsProvider.iconsForSpec.getPostListIcon(valueItem.iconKey, getDefaultIcon(sectionName))
        "auto.moto.make" -> BrandIconsProvider.iconsForMoto.getPostListIcon(valueItem.iconKey, getDefaultIcon(sectionName))
        "auto.car.mm" -> BrandIconsProvider.iconsForCar.getPostListIcon(valueItem.iconKey, getDefaultIcon(sectionName))
        else -> PostListIcon.NoIcon
    }

    private fun mapIcon(valueItem: PostParameterListItem): PostListIcon {
        val iconResId = getIconResId(valueItem.iconKey)
        return when {
            // NO_ICON is 0, which is never a valid Android resource ID, so it marks a key without
            // a drawable.
            iconResId != NO_ICON -> PostListIcon.IconResId(iconResId)
            else -> PostListIcon.NoIcon
        }
    }

    private fun mapIconColor(valueItem: PostParameterListItem): PostListIcon = when {
        // Any non-empty iconKey is passed on unchanged as the color; only an empty key means no
        // icon.
        valueItem.iconKey.isNotEmpty() -> PostListIcon.IconColor(valueItem.iconKey)
        else -> PostListIcon.NoIcon
    }

    private fun isPopularSection(sectionName: String): Boolean = sectionName == "popular"

    /**
     * A null map counts as a miss. Example: a key absent from the car map gives
     * ic_brand_default_logo when the section is popular, and NoIcon in any other section.
     */
    private fun Map<String, Int>?.getPostListIcon(iconKey: String, defaultIconRes: Int?): PostListIcon {
        return this?.get(iconKey)?.let { PostListIcon.IconResId(it) } ?: defaultIconRes?.let { PostListIcon.IconResId(it) } ?: PostListIcon.NoIcon
    }

    private fun getDefaultIcon(sectionName: String): Int? {
        return if (isPopularSection(sectionName)) {
            R.drawable.ic_brand_default_logo
        } else {
            null
        }
    }

    private fun getIconResId(icon: String): Int = when (icon) {
        IC_HATCHBACK -> R.drawable.ic_post_series_hatchback
        IC_SEDAN -> R.drawable.ic_post_series_sedan
        IC_SUV -> R.drawable.ic_post_series_suv
        IC_UNIVERSAL -> R.drawable.ic_post_series_universal
        else -> NO_ICON
    }
}
