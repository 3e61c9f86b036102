/*
 * Binds one category row of the section-group list: its title, an optional subtitle, an icon
 * loaded from a URL, an adverts counter and a badge. The holder looks up its views once. Each bind
 * step then reads the item that the base onBind stored, so the base call comes before the helpers.
 */
package uz.avtoelon.sectiongroup.presentation.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.menu.presentation.RectangularBadgeView
import uz.avtoelon.menu.tiles.domain.model.TextBadge
import uz.avtoelon.sectiongroup.presentation.SectionGroupItemClickListener
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem

/**
 * ViewHolder для [SectionGroupListViewItem.SectionGroupCategoryViewItem]
 */
class SectionGroupCategoryViewHolder(
  view: View,
  private val itemClickListener: SectionGroupItemClickListener,
  private val imageLoaderRequestFactory: ImageLoaderRequestFactory
) : SectionGroupViewHolder<SectionGroupListViewItem.SectionGroupCategoryViewItem>(view) {

  private val titleTextView: TextView = view.findViewById(R.id.layout_section_group_category_title)
  private val subtitleTextView: TextView = view.findViewById(R.id.layout_section_group_category_subtitle)
  private val iconView: ImageView = view.findViewById(R.id.layout_section_group_category_image)
  private val counterView: TextView = view.findViewById(R.id.layout_section_group_category_counter)
  private val badgeView: RectangularBadgeView = view.findViewById(R.id.layout_section_group_category_badge)

  /**
   * The listener is registered once per holder rather than on every bind. The lambda reads data at
   * click time, so after rebinding it reports the newly bound item without being registered again.
   */
  init {
    itemView.setOnClickListener { itemClickListener.onListItemClick(data) }
  }

  override fun onBind(data: SectionGroupListViewItem.SectionGroupCategoryViewItem) {
    // This must run first, because every bind helper below reads the stored data instead of the
    // parameter.
    super.onBind(data)

    bindTitle()
    bindSubtitle()
    bindIcon()
    bindCounter()
    bindBadge(data.badge)
  }

  private fun bindTitle() {
    titleTextView.text = data.categoryTitle
  }

  private fun bindSubtitle() {
    subtitleTextView.text = data.categorySubtitle
    // A blank subtitle is hidden so it takes no space. The explicit show in the other branch
    // matters because a recycled holder may have been hidden by an earlier item.
    if (data.categorySubtitle.isBlank()) subtitleTextView.gone()
    else subtitleTextView.show()
  }

  private fun bindIcon() {
    // The placeholder is set directly first so a recycled view never keeps a previous row's image.
    // When the URL is blank, no load is started and the placeholder stays as the final image.
    iconView.setImageResource(data.imagePlaceHolder)

    if (data.imageUrl.isNotBlank()) {
      // The same placeholder resource is shown while loading and again if loading fails.
      imageLoaderRequestFactory.load(data.imageUrl)
          .placeholder(data.imagePlaceHolder)
          .errorResource(data.imagePlaceHolder)
          .into(iconView)
    }
  }

  private fun bindCounter() {
    counterView.text = data.advertsCount
    // This works like the subtitle: a blank count hides the counter and anything else shows it
    // again.
    if (data.advertsCount.isBlank()) counterView.gone()
    else counterView.show()
  }

  private fun bindBadge(badge: TextBadge) {
    // Only a badge equal to TextBadge.EMPTY hides the view. Any other badge gets its colors and
    // its text as returned by LocaleHelper.getLabel.
    if (badge == TextBadge.EMPTY) badgeView.gone()
    else {
      val textColor = badge.textHexColor
      val backgroundColor = badge.backgroundHexColor
      val text = LocaleHelper.getLabel(badge.text)

      badgeView.initBadgeView(textColor, backgroundColor, text)
      badgeView.show()
    }
  }
}
