/*
 * Shows similar adverts as cards, each with a title, a price, a first photo or category
 * placeholder, and a description. The adapter keeps its own list, which setSimilarAdvertList
 * fills, and hands each entry to a view holder. It builds every holder with the constructor's
 * image loader and click listener plus two Koin-injected services. Clicking a card or its button
 * passes that card's advert to the listener.
 */
package uz.torvilio.advert.details.presentation.pro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.torvilio.AppSettings
import uz.torvilio.R
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.ui.adapter.advertlist.AdvertPhotoPlaceholderFactory
import uz.torvilio.util.AppUtils

class FeedbackProSuccessSimilarAdvertAdapter(
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val feedbackProSuccessSimilarAdvertClickListener: FeedbackProSuccessSimilarAdvertClickListener
) :
    RecyclerView.Adapter<FeedbackProSuccessSimilarAdvertAdapter.FeedbackProSuccessSimilarAdvertViewHolder>(),
    KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which is the first onCreateViewHolder call.
     */
    private val resourceManager: ResourceManager by inject()

    private val photoPlaceholderFactory: AdvertPhotoPlaceholderFactory by inject()
    /**
     * Entries are only ever appended here, and getItemCount reports its size.
     */
    private val similarAdverts: MutableList<AdvertisementBuilder> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedbackProSuccessSimilarAdvertViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_feedback_pro_success_similar_adverts,
            parent,
            false
        )
        return FeedbackProSuccessSimilarAdvertViewHolder(
            imageLoadManager,
            feedbackProSuccessSimilarAdvertClickListener,
            resourceManager,
            photoPlaceholderFactory,
            view
        )

    }

    override fun getItemCount(): Int {
        return similarAdverts.size
    }

    override fun onBindViewHolder(holder: FeedbackProSuccessSimilarAdvertViewHolder, position: Int) {
        holder.onBindItem(similarAdverts[position])
    }

    /**
     * Appends rather than replaces, so passing the same two adverts twice yields four rows;
     * notifyDataSetChanged then rebinds every visible row.
     */
    fun setSimilarAdvertList(adverts: List<AdvertisementBuilder>) {
        similarAdverts.addAll(adverts)
        notifyDataSetChanged()
    }

    class FeedbackProSuccessSimilarAdvertViewHolder(
        private val imageLoadManager: ImageLoaderRequestFactory,
        private val similarAdvertClickListener: FeedbackProSuccessSimilarAdvertClickListener,
        private val resourceManager: ResourceManager,
        private val photoPlaceholderFactory: AdvertPhotoPlaceholderFactory,
        view: View
    ) : RecyclerView.ViewHolder(view) {
        private val titleTextView = view.findViewById<TextView>(
            R.id.item_feedback_pro_success_similar_adverts_title
        )

        private val price: TextView = view.findViewById(
            R.id.item_feedback_pro_success_similar_adverts_price
        )

        private val photoImageView = view.findViewById<ImageView>(
            R.id.item_feedback_pro_success_similar_adverts_photo
        )

        private val descriptionTextView = view.findViewById<TextView>(
            R.id.item_feedback_pro_success_similar_adverts_description
        )

        private val seeButton: Button = view.findViewById(
            R.id.item_feedback_pro_success_similar_adverts_button_see
        )

        /**
         * Holders are recycled, so every view, the photo and the click listeners are reassigned on
         * each bind to drop the previous advert's state.
         */
        fun onBindItem(item: AdvertisementBuilder) = with(item) {
            titleTextView.text = getTitle(itemView.context)
            price.text = getPrice(advertisement)

            // Chosen from the advert's category; it serves as loading placeholder, error image and
            // no-photo fallback alike.
            val defaultPhotoResource =
                photoPlaceholderFactory.getPhotoPlaceHolderByCategory(item.advertisement.category)
            val photo = getPhoto(item.advertisement)
            // photo is null when the advert's photo list is null or empty, and then the else
            // branch applies.
            if (photo?.imagePath != null) {

                // CENTER_CROP fills the view, and corners are rounded by the default_corner_radius
                // dimension converted to pixels.
                imageLoadManager
                    .load(photo.imagePath)
                    .scale(ImageView.ScaleType.CENTER_CROP)
                    .placeholder(defaultPhotoResource)
                    .errorResource(defaultPhotoResource)
                    .roundCorners(
                        photoImageView.resources
                            .getDimensionPixelSize(R.dimen.default_corner_radius)
                    )
                    .into(photoImageView)
            } else {
                // Setting the placeholder directly also clears any image a recycled view still
                // shows.
                photoImageView.setImageResource(defaultPhotoResource)
            }

            descriptionTextView.text = getDescription(itemView.context, item)

            setClickListeners(advertisement)
        }

        private fun setClickListeners(advertisement: Advertisement) {
            // One listener captures this bind's advert and serves both the button and the whole
            // card; a new listener replaces the old one on every bind.
            val listener = View.OnClickListener {
                similarAdvertClickListener.onSimilarAdvertClicked(advertisement)
            }

            seeButton.setOnClickListener(listener)
            itemView.setOnClickListener(listener)
        }

        private fun getDescription(
            context: Context,
            advertisementBuilder: AdvertisementBuilder
        ): String {
            // The in-list description is turned into a String so emptiness can be tested; an empty
            // result falls back to the builder's region.
            val description = advertisementBuilder.getInListDescription(context).toString()

            return if (description.isEmpty()) {
                advertisementBuilder.region
            } else {
                description
            }
        }

        private fun getPrice(advertisement: Advertisement): String {
            // Returns an empty string when no price is available, which also blanks a recycled
            // price view.
            return if (!AppUtils.isAdvertisementPriceAvailable(advertisement)) {
                EMPTY_STRING
            } else {
                // The currency is read from AppSettings at bind time, so rows bound later reflect
                // any change.
                val currency = AppSettings.getCurrency()

                AppUtils.getRoundedPriceWithSymbol(
                    advertisement, currency,
                    resourceManager
                )
            }
        }

        private fun getPhoto(advertisement: Advertisement): Photo? {
            // Only the first photo is used; a null list or an empty list both give null.
            return advertisement.photos?.firstOrNull()
        }
    }

    /**
     * Implemented by the host to react when a similar advert is chosen.
     */
    interface FeedbackProSuccessSimilarAdvertClickListener {
        fun onSimilarAdvertClicked(advertisement: Advertisement)
    }
}

/**
 * File-private, shared by getPrice for the no-price case.
 */
private const val EMPTY_STRING = ""
