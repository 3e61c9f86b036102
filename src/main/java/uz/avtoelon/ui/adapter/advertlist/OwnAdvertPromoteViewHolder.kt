/*
 * Binds a promotion banner for the user's own advert into a list row: title, button label, photo,
 * an optional moderation badge, two description lines and a price. onBind fills each view in turn
 * and registers the holder as the button's click handler. onClick reports the adapter position to
 * the listener given through setOnOwnAdvertPromoteClickListener, and onRecycle clears that
 * listener. Photos load through the injected request factory with rounded corners, using a
 * medium-size path when one can be derived. The price is shown in the app-wide currency and is
 * wrapped in an approximate format when that currency does not match the advert's.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Price
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener
import kz.albevo.sdk.imageload.listeners.getDefaultImageLoadProgressListener
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.component.KoinComponent
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.base.BaseItemViewHolder
import uz.avtoelon.base.BaseViewHolder
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.OnAdvertItemClickListener
import uz.avtoelon.util.AppUtils

class OwnAdvertPromoteViewHolder(
    view: View,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val imageLoadStatusListener: ImageLoadStatusListener,
    private val resourceManager: ResourceManager
) :
    BaseItemViewHolder<OwnAdvertPromote, BaseViewHolder.OnHolderClickListener>(view), KoinComponent {
    /**
     * Read once per holder, in pixels; both image paths round corners by this radius.
     */
    private val cornerRadius8x = itemView.context.resources.getDimension(R.dimen.corner_radius_8x)
    private val titleTextView: TextView =
        itemView.findViewById(R.id.item_search_results_own_advert_promote_banner_title)
    private val photoImageView: ImageView =
        itemView.findViewById(R.id.item_search_results_own_advert_promote_banner_advert_image)
    private val promoteButton: Button =
        itemView.findViewById(R.id.item_search_results_own_advert_promote_banner_button)
    private val moderationText: TextView =
        itemView.findViewById(R.id.item_search_results_own_advert_promote_banner_moderation)
    private val markModelText: TextView =
        itemView.findViewById(R.id.item_search_results_own_advert_promote_banner_mark_model)
    private val positionText: TextView =
        itemView.findViewById(R.id.item_search_results_own_advert_promote_banner_position)
    private val priceText: TextView =
        itemView.findViewById(R.id.item_search_results_own_advert_promote_banner_price)

    private var advertListType: AdvertListType? = null
    /**
     * Cleared in onRecycle and never restored by onBind, so button taps are ignored until it is
     * set again.
     */
    private var itemClickListener: OnAdvertItemClickListener? = null

    override fun onBind(item: OwnAdvertPromote) {
        populateTitle(item.titleText)
        populateButton(item.buttonText)
        // Repeating this on every bind only replaces the holder with itself as the button's
        // handler, which routes taps to onClick.
        setOnClickListeners()
        populatePhoto(item.imagePath)
        populateOnModerationBadge(item.onModerationText)
        populateDescription(item.description)
        populatePrice(item.priceCurrency, item.price)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the promote button is handled. adapterPosition is RecyclerView.NO_POSITION (-1)
            // while the holder has no current adapter position.
            promoteButton.id -> itemClickListener?.onAdvertItemClicked(adapterPosition, view)
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        // Stops a pooled holder from keeping a reference to the listener.
        itemClickListener = null
    }

    private fun setOnClickListeners() {
        promoteButton.setOnClickListener(this)
    }

    private fun populateTitle(title: String?) {
        titleTextView.text = title
    }

    private fun populatePhoto(imagePath: String?) {
        handlePhoto(imagePath, R.drawable.ic_no_photo)
    }

    private fun handlePhoto(maybeAdjustablePhotoPath: String?, @DrawableRes errorImageResId: Int) {
        // Null and empty paths both go to the drawable branch, so the !! below cannot throw.
        if (maybeAdjustablePhotoPath.isNullOrEmpty().not()) {
            loadPhoto(
                getMediumImageSizePath(maybeAdjustablePhotoPath!!),
                errorImageResId
            )
        } else {
            handleEmptyPhoto(errorImageResId)
        }
    }

    private fun handleEmptyPhoto(@DrawableRes imageResId: Int) {
        // The fallback drawable is shown as the image itself, cropped and rounded the same way as
        // a loaded photo.
        imageLoadManager
            .load(imageResId)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(cornerRadius8x)
            .into(photoImageView)
    }

    private fun loadPhoto(path: String, @DrawableRes imageResId: Int) {
        // One drawable serves as the placeholder while loading and as the image on failure.
        // Progress is reported to the shared status listener with this path.
        imageLoadManager
            .load(path)
            .placeholder(imageResId)
            .errorResource(imageResId)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(cornerRadius8x)
            .progressListener(getDefaultImageLoadProgressListener(path, imageLoadStatusListener))
            .into(photoImageView)
    }

    // Swaps the full-size image suffix for the medium thumbnail one
    private fun getMediumImageSizePath(photoPath: String) =
        if (photoPath.contains("-full.")) {
            (photoPath.replace(
                "-full.",
                "-224x168."
            ))
        } else {
            // Paths without "-full." are used as they are; otherwise every occurrence is replaced,
            // e.g. a/car-full.jpg becomes a/car-224x168.jpg.
            photoPath
        }

    /**
     * An empty text hides the badge instead of showing a blank one.
     */
    private fun populateOnModerationBadge(onModerationText: String) {
        (if (onModerationText.isEmpty()) {
            moderationText.gone()
        } else {
            moderationText.text = onModerationText
            moderationText.show()
        })
    }

    /**
     * The list is positional: index 0 is the mark/model line and index 1 is the position line, and
     * further entries are ignored. A missing entry becomes an empty string, which hides its view,
     * e.g. a one-element list shows mark/model and hides position.
     */
    private fun populateDescription(description: List<String>) {
        val markModelTitle = if (MARK_MODEL_INDEX < description.size) {
            description[MARK_MODEL_INDEX]
        } else {
            EMPTY_STRING
        }
        populateMarkModel(markModelTitle)
        val positionTitle = if (POSITION_INDEX < description.size) {
            description[POSITION_INDEX]
        } else {
            EMPTY_STRING
        }
        populatePosition(positionTitle)
    }

    private fun populateMarkModel(text: String) {
        (if (text.isNotEmpty()) {
            markModelText.text = text
            markModelText.show()
        } else {
            markModelText.gone()
        })
    }

    private fun populatePosition(text: String) {
        (if (text.isNotEmpty()) {
            positionText.text = text
            positionText.show()
        } else {
            positionText.gone()
        })
    }

    private fun populatePrice(priceCurrency: Long, price: AdvertisementV2Price) {
        // The view is shown even when the text is empty, which happens when the price for the
        // chosen currency is negative.
        priceText.text = getFormattedPriceText(priceCurrency, price)
        priceText.show()
    }

    private fun getFormattedPriceText(priceCurrency: Long, price: AdvertisementV2Price): String {
        // Read on each bind, so a changed app currency shows up the next time the row binds.
        val currency = AppSettings.getCurrency()
        val priceValue = price.forCurrency(currency)
        if (priceValue < 0) return EMPTY_STRING
        val priceText = AppUtils.getRoundedPriceWithSymbol(resourceManager, currency, priceValue)
        // This is a suffix match of the currency string against the advert's numeric currency,
        // e.g. priceCurrency 2 matches any currency ending in "2". On a match the plain text is
        // used; otherwise it goes into the approximate-price format.
        return if (currency.endsWith(priceCurrency.toString())) {
            priceText
        } else {
            resourceManager.getString(R.string.approximate_price_currency_fmt, priceText)
        }
    }

    private fun populateButton(buttonText: String?) {
        promoteButton.text = buttonText
    }

    fun setAdvertListType(advertListType: AdvertListType) {
        this.advertListType = advertListType
    }

    fun setOnOwnAdvertPromoteClickListener(onAdvertItemClickListener: OnAdvertItemClickListener) {
        itemClickListener = onAdvertItemClickListener
    }
}

private const val EMPTY_STRING = ""
/**
 * Positions in OwnAdvertPromote.description read by populateDescription.
 */
private const val MARK_MODEL_INDEX = 0
private const val POSITION_INDEX = 1
