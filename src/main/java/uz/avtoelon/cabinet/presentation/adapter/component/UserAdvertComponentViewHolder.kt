/*
 * Binds one user advert into a card row. At construction the holder inflates the advert layout
 * into the base container once. onBind then stores the wrapper through the base class and fills
 * each child view from the advert's fields. Most populate methods show or hide their own view on
 * every bind, so a reused holder does not keep the previous advert's visibility. The price text
 * depends on the currency code read from AppSettings. Taps on the status label go to the listener
 * held by the base class.
 */
package uz.avtoelon.cabinet.presentation.adapter.component

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.UserAdvertPriceData
import uz.avtoelon.cabinet.presentation.UserAdvertInfoView
import uz.avtoelon.cabinet.presentation.adapter.CardComponentListener
import uz.avtoelon.cabinet.presentation.model.UserAdvertPaidPackageBadgeViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertWrapper
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.inflate
import uz.avtoelon.util.AppUtils

/**
 * getPrice returns this for any currency code it does not handle, and populatePrice then hides the
 * price view.
 */
private const val EMPTY_STRING_VALUE = ""

internal class UserAdvertComponentViewHolder(
    itemView: View,
    private val resourceManager: ResourceManager,
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    cardComponentListener: CardComponentListener?,
) : UserAdvertCardComponentViewHolder(itemView, cardComponentListener) {

    private val mainContainer = itemView.findViewById<LinearLayout>(R.id.item_user_adverts_card_component_main_content)

    /**
     * Attached to mainContainer (true), so the advert layout is added once per holder. The lookups
     * below need it first, because Kotlin runs property initializers in declaration order.
     */
    private val advertContainer = mainContainer.inflate(R.layout.item_user_adverts_component, true)

    private val titleTextView = advertContainer.findViewById<TextView>(R.id.item_user_adverts_component_title)
    private val priceTextView = advertContainer.findViewById<TextView>(R.id.item_user_adverts_component_price)
    private val photoImageView = advertContainer.findViewById<ImageView>(R.id.item_user_adverts_component_photo)
    private val paidPackageBadgeImageView =
        advertContainer.findViewById<ImageView>(R.id.item_user_adverts_component_paid_package_badge)
    private val statusLabelTextView = advertContainer.findViewById<TextView>(R.id.item_user_adverts_component_status_label)
    private val soldWithAvtoelonLabelTextView =
        advertContainer.findViewById<TextView>(R.id.item_user_adverts_component_sold_with_avtoelon_label)
    private val infoView = advertContainer.findViewById<UserAdvertInfoView>(R.id.item_user_adverts_component_info)

    override fun onBind(item: UserAdvertWrapper) {
        // Stores the wrapper in the base class so that its container click listener reports this
        // advert.
        super.onBind(item)
        with(item.advert) {
            populateTitle(title)
            populatePrice(price)
            populatePhoto(hasPhoto, photoPath)
            populatePaidPackageBadge(paidPackageBadge)
            populateStatusLabel(this)
            populateSoldWithAvtoelonLabel(soldWithAvtoelon)
            populateInfo(info)
        }
    }

    private fun populateTitle(title: String) = with(titleTextView) {
        if (title.isEmpty()) gone() else {
            show()
            text = title
        }
    }

    private fun populatePrice(price: UserAdvertPriceData) {
        // The price is hidden in two cases: when hasPrice is false, and when formatting gives an
        // empty string because the currency code is not handled.
        if (price.hasPrice()) {
            val priceWithSymbol = getPrice(price)

            with(priceTextView) {
                if (priceWithSymbol.isEmpty()) gone() else {
                    show()
                    text = priceWithSymbol
                }
            }
        } else {
            priceTextView.gone()
        }
    }

    private fun populatePhoto(hasPhoto: Boolean, photoPath: String) {
        // Loading needs both the flag and a non-empty path; otherwise the cabinet placeholder is
        // set directly. errorResource uses a different drawable when a load fails.
        if (hasPhoto && photoPath.isNotEmpty()) {
            imageLoaderRequestFactory
                .load(photoPath)
                .scale(ImageView.ScaleType.CENTER_CROP)
                .errorResource(R.drawable.ic_no_photo_cars)
                .roundCorners(photoImageView.resources.getDimensionPixelSize(R.dimen.corner_radius_8x).toFloat())
                .into(photoImageView)
        } else {
            photoImageView.setImageResource(R.drawable.ic_no_photo_cabinet)
        }
    }

    private fun populatePaidPackageBadge(paidPackageBadge: UserAdvertPaidPackageBadgeViewData) {
        val iconResId = paidPackageBadge.iconResId
        if (iconResId != null) {
            paidPackageBadgeImageView.show()
            paidPackageBadgeImageView.setImageResource(iconResId)
        } else {
            paidPackageBadgeImageView.hide()
        }
    }

    private fun populateStatusLabel(userAdvertViewData: UserAdvertViewData) {
        with(userAdvertViewData.statusLabel) {
            // An empty label makes the view gone, but execution still falls through to set the
            // click listener below.
            if (label.isEmpty()) statusLabelTextView.gone() else {
                // Copying the properties into local vals lets the null check below smart-cast them
                // to non-null Int.
                val drawableId = drawableId
                val colorId = colorId
                // Without both resources the label is left untouched and no click listener is set
                if (drawableId == null || colorId == null) {
                    return
                }

                statusLabelTextView.show()
                statusLabelTextView.text = label

                setBackground(statusLabelTextView, drawableId)
                setTextColor(statusLabelTextView, colorId)
            }
        }
        // Replaces the previous bind's listener. The callback gets the whole view data, not only
        // the advert.
        statusLabelTextView.setOnClickListener {
            getCardComponentListener()?.onAdvertLabelStatusClicked(userAdvertViewData)
        }
    }

    private fun populateSoldWithAvtoelonLabel(soldWithAvtoelon: Boolean) {
        // Text, background and color are fixed resources here, unlike the status label, whose
        // resources come from the advert data.
        if (soldWithAvtoelon) {
            soldWithAvtoelonLabelTextView.show()
            soldWithAvtoelonLabelTextView.text =
                itemView.resources.getString(R.string.item_user_adverts_component_sold_with_avtoelon_label)

            setBackground(soldWithAvtoelonLabelTextView, R.drawable.bg_item_user_adverts_status_label_sold_with_avtoelon)
            setTextColor(soldWithAvtoelonLabelTextView, R.color.app_primary)
        } else {
            soldWithAvtoelonLabelTextView.gone()
        }
    }

    private fun setBackground(textView: TextView, resourceId: Int) {
        // Passing a null theme resolves the drawable without theme attributes.
        textView.background = ResourcesCompat.getDrawable(itemView.resources, resourceId, null)
    }

    private fun setTextColor(textView: TextView, colorId: Int) {
        // The color resource is resolved against the item's context.
        textView.setTextColor(ContextCompat.getColor(itemView.context, colorId))
    }

    private fun populateInfo(infoList: List<String>) = with(infoView) {
        // An empty list hides the info view instead of showing an empty block.
        if (infoList.isEmpty()) hide() else {
            show()
            setData(infoList)
        }
    }

    /**
     * Currency code "1" formats price.usd and code "2" formats price.uzs, each with the same code
     * passed through. Any other code yields EMPTY_STRING_VALUE, so the price view is hidden.
     */
    private fun getPrice(price: UserAdvertPriceData): String = when (AppSettings.getCurrency()) {
        "1" -> {
            AppUtils.getRoundedPriceWithSymbol(resourceManager, "1", price.usd)
        }
        "2" -> {
            AppUtils.getRoundedPriceWithSymbol(resourceManager, "2", price.uzs)
        }
        else -> EMPTY_STRING_VALUE
    }
}
