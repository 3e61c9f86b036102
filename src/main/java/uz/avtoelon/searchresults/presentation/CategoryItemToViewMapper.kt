/*
 * Turns a menu Category into a SearchCategoryViewItem. The id, name, badge and three title labels
 * are copied, the type is always CommonCategory, and the advert count becomes the counter text.
 */
package uz.avtoelon.searchresults.presentation

import android.text.SpannableStringBuilder
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.domain.model.TranslatableLabel
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.category.presentation.categoryview.SearchCategoryViewItem
import uz.avtoelon.menu.tiles.domain.model.Category

/**
 * %,d adds the locale's grouping separators, so 12345 prints as 12,345 in an English locale.
 */
private const val DECIMAL_FORMAT_TEMPLATE = "%,d"

class CategoryItemToViewMapper : Mapper<Category, CategoryViewItem> {

    override fun map(value: Category): CategoryViewItem {
        return SearchCategoryViewItem(
                value.id,
                value.name,
                TranslatableLabel(
                        value.title.labelRus,
                        value.title.labelUzb,
                        value.title.labelEng
                ),
                currentType = CategoryItemType.CommonCategory,
                counterText = SpannableStringBuilder(value.advertCounts.formatAsThousandsOrEmpty()),
                category = value,
                badge = value.badge
        )
    }

    /**
     * A null count gives an empty counter.
     */
    private fun Long?.formatAsThousandsOrEmpty(): String =
            this?.let { String.format(DECIMAL_FORMAT_TEMPLATE, it) } ?: ""
}
