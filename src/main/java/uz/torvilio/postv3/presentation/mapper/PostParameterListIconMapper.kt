/*
 * Resolves list item icons to drawable resources in two ways: by a fixed set of body-series keys,
 * or, for one parameter name only, through the BrandIconsProvider.icons table. Both paths return
 * NoIcon when nothing matches.
 */
package uz.torvilio.postv3.presentation.mapper

import uz.torvilio.R
import uz.torvilio.post.data.BrandIconsProvider
import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostListIcon

class PostParameterListIconMapper {

    fun mapIcon(valueItem: PostParameterListItem): PostListIcon {
        val iconResId = getIconResId(valueItem.iconKey)
        // 0 serves as the no-icon sentinel, which cannot clash with a real Android resource id.
        return if (iconResId != NO_ICON) {
            PostListIcon.IconResId(iconResId)
        } else {
            PostListIcon.NoIcon
        }
    }

    fun mapIcon(parameterName: String, valueItem: PostParameterListItem): PostListIcon {
        return when {
            // Only a parameter named exactly auto.car.mm gets brand icons. Every other name gets
            // NoIcon without consulting the table, and a key missing from the table also gives
            // NoIcon.
            parameterName == "auto.car.mm" -> {
                BrandIconsProvider.icons[valueItem.iconKey]
                    ?.let { PostListIcon.IconResId(it) }
                    ?: PostListIcon.NoIcon
            }
            else -> PostListIcon.NoIcon
        }
    }

    private fun getIconResId(icon: String): Int {
        // Matching uses exact, case-sensitive string equality, so "SUV" or " suv" gives NO_ICON.
        return when (icon) {
            IC_UNIVERSAL -> R.drawable.ic_post_series_universal
            IC_SUV -> R.drawable.ic_post_series_suv
            IC_SEDAN -> R.drawable.ic_post_series_sedan
            IC_HATCHBACK -> R.drawable.ic_post_series_hatchback
            else -> NO_ICON
        }
    }
}

private const val IC_UNIVERSAL = "universal"
private const val IC_SUV = "suv"
private const val IC_SEDAN = "sedan"
private const val IC_HATCHBACK = "hatchback"
private const val NO_ICON = 0
