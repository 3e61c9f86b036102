/*
 * Converts domain category items into view items, choosing the view class by the item's concrete
 * subtype. Search sections and post sections also get a drawable icon picked by section id. Both
 * search kinds get a count badge from the injected BadgeFactory. Post categories carry only id,
 * name, label and type.
 */
package uz.torvilio.searchresults.presentation

import android.text.Spannable
import android.text.SpannableStringBuilder

import androidx.annotation.DrawableRes

import kz.albevo.sdk.util.Mapper

import uz.torvilio.R
import uz.torvilio.category.data.search.BadgeFactory
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.domain.model.CategoryItemType
import uz.torvilio.category.domain.model.PostCategoryItem
import uz.torvilio.category.domain.model.PostSectionItem
import uz.torvilio.category.domain.model.SearchCategoryItem
import uz.torvilio.category.domain.model.SearchSectionItem
import uz.torvilio.category.presentation.categoryview.CategoryViewItem
import uz.torvilio.category.presentation.categoryview.PostCategoryViewItem
import uz.torvilio.category.presentation.categoryview.PostSectionViewItem
import uz.torvilio.category.presentation.categoryview.SearchCategoryViewItem
import uz.torvilio.category.presentation.categoryview.SearchSectionViewItem

class CategoryItemToViewMapper(private val badgeFactory: BadgeFactory) : Mapper<CategoryItem, CategoryViewItem> {
    override fun map(value: CategoryItem): CategoryViewItem {
        return mapCategoryItem(value)
    }

    /**
     * There is no else branch, so this expression compiles only while these four subtypes cover
     * every CategoryItem. A new subtype needs its own branch here.
     */
    private fun mapCategoryItem(item: CategoryItem): CategoryViewItem = when (item) {
        is SearchSectionItem -> mapSearchSectionItem(item)
        is SearchCategoryItem -> mapSearchCategoryItem(item)
        is PostSectionItem -> mapPostSectionItem(item)
        is PostCategoryItem -> mapPostCategoryItem(item)
    }

    /**
     * The icon id goes through getSectionIdByType, so an AutoTruckCategory item gets the
     * auto-truck icon whatever its real id is.
     */
    private fun mapSearchSectionItem(item: CategoryItem) = SearchSectionViewItem(
            item.id,
            item.name,
            item.label,
            item.type,
            getSectionIcon(getSectionIdByType(item)),
            badgeText = getBadgeText(item)
    )

    private fun mapSearchCategoryItem(item: CategoryItem) = SearchCategoryViewItem(
            item.id,
            item.name,
            item.label,
            item.type,
            badgeText = getBadgeText(item)
    )

    /**
     * The raw id is used here, so the AutoTruckCategory override never applies to post sections.
     */
    private fun mapPostSectionItem(item: CategoryItem) = PostSectionViewItem(
            item.id,
            item.name,
            item.label,
            item.type,
            getSectionIcon(item.id)
    )

    private fun mapPostCategoryItem(item: CategoryItem) = PostCategoryViewItem(
            item.id,
            item.name,
            item.label,
            item.type
    )

    /**
     * Zero or negative counts give an empty spannable, so no badge text shows. For example, 0
     * gives "" and 12 gives whatever getCountBadge builds for 12.
     */
    private fun getBadgeText(item: CategoryItem): Spannable {
        if (item.advertsCount <= 0) {
            return SpannableStringBuilder(EMPTY_STRING)
        }

        return badgeFactory.getCountBadge(item.advertsCount)
    }

    private fun getSectionIdByType(item: CategoryItem): Long {
        // For example, an AutoTruckCategory item with id 9 yields -1 and so the auto-truck icon.
        // Any other type with id 9 falls through to the "other" icon.
        return if (item.type == CategoryItemType.AutoTruckCategory) AUTO_TRUCK_CATEGORY_CUSTOMIZED_ID else item.id
    }

    @DrawableRes
    private fun getSectionIcon(id: Long): Int {
        // For example, id 2 picks the parts icon and id 7 falls to else. Here -1 is reached only
        // through getSectionIdByType.
        return when (id) {
            CARS_SECTION_ID -> R.drawable.ic_category_car_black
            PARTS_SECTION_ID -> R.drawable.ic_category_parts_black
            SERVICES_SECTION_ID -> R.drawable.ic_category_service_black
            SPECIAL_TECHNICS_SECTION_ID -> R.drawable.ic_category_special_black
            AUTO_TRUCK_CATEGORY_CUSTOMIZED_ID -> R.drawable.ic_category_auto_truck_black
            else -> R.drawable.ic_category_other_black
        }
    }
}
