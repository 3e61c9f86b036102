/*
 * Shows a popular make row with its title text, an optional right arrow and a logo fetched from
 * iconUrl through the injected ImageLoaderRequestFactory. Clicks forward the value to callback.
 * The cast in onBind is hard, so only SearchFilterPopularMake values can be bound here.
 */
package uz.avtoelon.searchv2.presentation.adapter.valueadapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.TextView
import androidx.annotation.DrawableRes
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterPopularMake

class SearchFilterPopularMakeViewHolder(
    parent: ViewGroup,
    private val callback: (SearchFilterBaseValue) -> Unit,
    private val imageLoadManager: ImageLoaderRequestFactory
) : SearchFilterViewHolder(parent.inflate(R.layout.item_filter_value_popular_v2)) {
    private val titleTextView: TextView = itemView.findViewById(R.id.item_filter_value_popular_v2_title)
    private val iconImageView: ImageView = itemView.findViewById(R.id.item_filter_value_popular_v2_icon)

    override fun onBind(baseValue: SearchFilterBaseValue) {
        val value = baseValue as SearchFilterPopularMake
        titleTextView.text = value.value
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getRightIcon(value), 0)
        // Each rebind of a recycled holder replaces the text, the drawable and the click listener,
        // and it starts a new load into the same ImageView.
        iconImageView.loadImageFrom(value.iconUrl, R.drawable.ic_brand_default_logo)
        itemView.setOnClickListener { callback(value) }
    }

    private fun getRightIcon(value: SearchFilterPopularMake): Int {
        // This is the same rule as for common values: the arrow shows only when shouldShowArrow
        // and isParent are both true.
        return if (value.shouldShowArrow && value.isParent) {
            R.drawable.ic_small_arrow_right
        } else {
            NO_ICON_RES
        }
    }

    /**
     * The placeholder also serves as the error image, so a failed load leaves the default brand
     * logo in place. The loaded image is center-cropped into the view.
     */
    private fun ImageView.loadImageFrom(iconUrl: String, @DrawableRes placeHolder: Int) {
        imageLoadManager
                .load(iconUrl)
                .placeholder(placeHolder)
                .errorResource(placeHolder)
                .applyResultDiskCacheStrategy()
                .scale(ScaleType.CENTER_CROP)
                .into(this)
    }
}

private const val NO_ICON_RES = 0
