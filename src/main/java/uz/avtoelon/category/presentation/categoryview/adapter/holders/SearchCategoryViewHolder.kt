/*
 * Binds one row of the search category list by running the base binding, then filling in the count
 * label, the icon, an optional description line and an optional badge. The local icon and the
 * description resource come from factories injected through Koin and are chosen by the item's
 * name. A non-blank iconUrl is loaded over the local icon. The badge view is looked up once when
 * the holder is built, while the other views are looked up on every bind.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.LocaleHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.SearchCategoryViewItem
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.menu.presentation.RectangularBadgeView
import uz.avtoelon.menu.tiles.domain.model.TextBadge

class SearchCategoryViewHolder(
    itemView: View,
    clickListener: CategoryViewHolderClickListener? = null,
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory
) : BaseCategoryViewHolder<SearchCategoryViewItem>(itemView, clickListener), KoinComponent {

    /**
     * Koin's inject() resolves these lazily on first access, so both factories must be registered
     * before the first row is bound.
     */
    private val categoryIconFactory: CategoryIconFactory by inject()
    private val categoryDescriptionFactory: CategoryDescriptionFactory by inject()

    /**
     * Unlike the other views in this row, this one is found once at construction and then reused
     * for every item bound to this holder.
     */
    private val badgeView: RectangularBadgeView = itemView.findViewById(R.id.layout_search_category_list_item_badge)

    override fun onBind(data: SearchCategoryViewItem, isDividerVisible: Boolean) {
        super.onBind(data, isDividerVisible)
        val counter: TextView = itemView.findViewById(R.id.layout_search_category_list_item_count_label)
        val icon: ImageView = itemView.findViewById(R.id.layout_search_category_list_item_icon)
        val categoryDescription: TextView = itemView.findViewById(R.id.layout_search_category_list_item_under_title)
        counter.apply {
            // With the SPANNABLE buffer type the view stores the text as a Spannable, so its spans
            // can be changed later without setting the text again.
            setText(data.counterText, TextView.BufferType.SPANNABLE)
        }
        icon.apply {
            bindIcon(data)
        }
        // The description is chosen only by the category name. A result equal to DEFAULT_VALUE
        // means there is no description for that name.
        val categoryDescriptionRes = categoryDescriptionFactory.getCategoryDescription(data.name)
        if (categoryDescriptionRes != DEFAULT_VALUE) {
            categoryDescription.visibility = View.VISIBLE
            categoryDescription.text = itemView.context.getText(categoryDescriptionRes)
        } else {
            // The view must be hidden here because holders are reused. Without this, a description
            // from a previously bound row would stay visible.
            categoryDescription.visibility = View.GONE
        }
        bindBadge(data.badge)
    }

    /**
     * The local drawable is shown at once. When iconUrl has text, the loader replaces it and uses
     * the same drawable as placeholder and error image, so a failed load still shows the local
     * icon. A blank URL keeps only the local drawable.
     */
    private fun ImageView.bindIcon(data: SearchCategoryViewItem) {
        setImageResource(categoryIconFactory.getCategoryIcon(data.name))
        val icon = categoryIconFactory.getCategoryIcon(data.name)
        if (data.iconUrl.isNotBlank()) {
            imageLoaderRequestFactory
                .load(data.iconUrl)
                .placeholder(icon)
                .errorResource(icon)
                .into(this)
        }
    }

    private fun bindBadge(badge: TextBadge) {
        // EMPTY means the item has no badge. The view is hidden because a reused holder may still
        // show an earlier item's badge.
        if (badge == TextBadge.EMPTY) {
            badgeView.gone()
            return
        }

        badgeView.apply {
            initBadgeView(
                textHexColor = badge.textHexColor,
                backgroundHexColor = badge.backgroundHexColor,
                text = LocaleHelper.getLabel(badge.text)
            )
            show()
        }
    }
}
