/*
 * Header row of the brand list: inflates the header layout and shows the item's title unchanged,
 * with no capitalizing and no click handling.
 */
package uz.avtoelon.postv3.presentation.screen.brand.adapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData

internal class BrandHeaderHolder(
    parent: ViewGroup
) : BrandBaseHolder(parent.inflate(R.layout.item_brand_header)) {
    private val titleTextView: TextView = itemView.findViewById(R.id.item_brand_header_title)

    override fun onBind(item: BasePostParameterListItemViewData) {
        titleTextView.text = item.title
    }
}
