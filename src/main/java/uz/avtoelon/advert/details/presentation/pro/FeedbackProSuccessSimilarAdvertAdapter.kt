/*
 * Shows a list of similar adverts as cards, each with a title, a price, the first photo, a
 * description and a "see" button. Adverts come in through setSimilarAdvertList and are stored in
 * the adapter's list. onCreateViewHolder inflates a card and gives the holder the image loader,
 * the click listener and the two services injected lazily through Koin. onBindViewHolder passes
 * the advert at each position to the holder, which fills the views and sets up clicks, so taps on
 * the button or the whole card report that advert to the listener.
 */
package uz.avtoelon.advert.details.presentation.pro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Photo
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.ui.adapter.advertlist.AdvertPhotoPlaceholderFactory
import uz.avtoelon.util.AppUtils

private const val EMPTY_STRING = ""

class FeedbackProSuccessSimilarAdvertAdapter(
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val feedbackProSuccessSimilarAdvertClickListener: FeedbackProSuccessSimilarAdvertClickListener,
) : RecyclerView.Adapter<FeedbackProSuccessSimilarAdvertAdapter.FeedbackProSuccessSimilarAdvertViewHolder>(),
    KoinComponent {

    private val resourceManager: ResourceManager by inject()
    private val photoPlaceholderFactory: AdvertPhotoPlaceholderFactory by inject()

    /**
     * Rows are read from this list by position, and only setSimilarAdvertList adds to it.
     */
    private val similarAdverts: MutableList<AdvertisementV2> = mutableListOf()

    /**
     * The host implements this callback and receives the advert bound to the tapped card.
     */
    interface FeedbackProSuccessSimilarAdvertClickListener {
        fun onSimilarAdvertClicked(advertisement: AdvertisementV2)
    }

    class FeedbackProSuccessSimilarAdvertViewHolder(
        private val imageLoadManager: ImageLoaderRequestFactory,
        private val similarAdvertClickListener: FeedbackProSuccessSimilarAdvertClickListener,
        private val resourceManager: ResourceManager,
        private val photoPlaceholderFactory: AdvertPhotoPlaceholderFactory,
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        private val titleTextView: TextView =
            view.findViewById(R.id.item_feedback_pro_success_similar_adverts_title)

        private val price: TextView =
            view.findViewById(R.id.item_feedback_pro_success_similar_adverts_price)

        private val photoImageView: ImageView =
            view.findViewById(R.id.item_feedback_pro_success_similar_adverts_photo)

        private val descriptionTextView: TextView =
            view.findViewById(R.id.item_feedback_pro_success_similar_adverts_description)

        private val seeButton: Button =
            view.findViewById(R.id.item_feedback_pro_success_similar_adverts_button_see)

        /**
         * The placeholder is chosen by the advert's section id and serves three roles: it is shown
         * while the photo loads, when loading fails, and when there is no photo at all.
         */
        fun onBindItem(item: AdvertisementV2) {
            titleTextView.text = item.title
            price.text = getPrice(item)

            val photoPlaceHolder =
                photoPlaceholderFactory.getPhotoPlaceHolderBySectionId(item.sectionId)
            val firstPhoto = getFirstPhoto(item)
            val path = firstPhoto?.path
            // The loader is skipped when the advert has no photos or the first photo has a null
            // path. The corner radius comes from a dimension resource in pixels, converted to a
            // float.
            if (path != null) {
                imageLoadManager
                    .load(path)
                    .scale(ImageView.ScaleType.CENTER_CROP)
                    .placeholder(photoPlaceHolder)
                    .errorResource(photoPlaceHolder)
                    .roundCorners(photoImageView.resources.getDimensionPixelSize(R.dimen.default_corner_radius).toFloat())
                    .into(photoImageView)
            } else {
                photoImageView.setImageResource(photoPlaceHolder)
            }

            descriptionTextView.text = getDescription(item)

            setClickListeners(item)
        }

        /**
         * A new listener is built on every bind and captures this advert, so a recycled holder
         * reports the advert it currently shows. The button and the card share the same listener.
         */
        private fun setClickListeners(advertisement: AdvertisementV2) {
            val listener = View.OnClickListener {
                similarAdvertClickListener.onSimilarAdvertClicked(advertisement)
            }
            seeButton.setOnClickListener(listener)
            itemView.setOnClickListener(listener)
        }

        // Falls back to the region when the description is empty.
        private fun getDescription(advert: AdvertisementV2): String =
            advert.description.orEmpty().takeIf { it.isNotEmpty() }
                ?: advert.region.orEmpty().takeIf { it.isNotEmpty() }
                ?: EMPTY_STRING

        /**
         * The price appears only when the amount in the currently selected currency is above zero,
         * so a price of 0 leaves the text empty. The currency is read again for formatting, so it
         * is looked up once for the check and once for the text.
         */
        private fun getPrice(advertisement: AdvertisementV2): String =
            if (advertisement.price.forCurrency(AppSettings.getCurrency()) > 0) {
                AppUtils.getRoundedPriceWithSymbol(
                    resourceManager,
                    AppSettings.getCurrency(),
                    advertisement.price.forCurrency(AppSettings.getCurrency())
                )
            } else {
                EMPTY_STRING
            }

        private fun getFirstPhoto(advertisement: AdvertisementV2): AdvertisementV2Photo? =
            advertisement.photos.firstOrNull()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FeedbackProSuccessSimilarAdvertViewHolder {
        // The holder gets the adapter's dependencies directly. The layout is inflated with
        // attachToRoot set to false because RecyclerView attaches the card itself.
        return FeedbackProSuccessSimilarAdvertViewHolder(
            imageLoadManager = imageLoadManager,
            similarAdvertClickListener = feedbackProSuccessSimilarAdvertClickListener,
            resourceManager = resourceManager,
            photoPlaceholderFactory = photoPlaceholderFactory,
            view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_feedback_pro_success_similar_adverts, parent, false),
        )
    }

    override fun getItemCount(): Int {
        return similarAdverts.size
    }

    override fun onBindViewHolder(
        holder: FeedbackProSuccessSimilarAdvertViewHolder,
        position: Int,
    ) {
        holder.onBindItem(similarAdverts[position])
    }

    /**
     * The new adverts are added after the existing ones rather than replacing them. Two calls with
     * 3 adverts each give 6 rows, and notifyDataSetChanged then redraws every row.
     */
    fun setSimilarAdvertList(
        adverts: List<AdvertisementV2>,
    ) {
        similarAdverts.addAll(adverts)
        notifyDataSetChanged()
    }
}
