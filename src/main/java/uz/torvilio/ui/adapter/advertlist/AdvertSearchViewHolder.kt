/*
 * Binds one advert search-result row from AdvertSearchListItemViewData: each onBind fills the
 * archive label, title, price, rent, description, photo, labels, date, views, badges, background
 * colour, favourite icon and prolong banner, then attaches click listeners. Child views are looked
 * up once in init. The prolong banner is inflated lazily from a ViewStub the first time it must
 * show, then reused and toggled. onClick routes clicks to the item click listener by view id.
 * onRecycle drops that listener, so clicks are ignored until setOnAdvertItemClickListener is
 * called again.
 */
package uz.torvilio.ui.adapter.advertlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.imageload.listeners.getDefaultImageLoadProgressListener
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.AppSettings
import uz.torvilio.R
import uz.torvilio.advertlist.presentation.AdvertSearchListItemViewData
import uz.torvilio.advertlist.presentation.ProlongViewVisibilityListener
import uz.torvilio.advertlist.presentation.RentTermsDelegate
import uz.torvilio.base.BaseItemViewHolder
import uz.torvilio.base.BaseViewHolder
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show
import uz.torvilio.ui.model.PaidServiceRowView
import uz.torvilio.util.AppUtils
import uz.torvilio.util.ColorUtils

/**
 * imageLoadManager and imageLoadStatusListener serve only the photo load, resourceManager formats
 * prices and the rent suffix, and rentTermsDelegate picks the rent payment to show.
 */
class AdvertSearchViewHolder(
    view: View,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val resourceManager: ResourceManager,
    private val rentTermsDelegate: RentTermsDelegate,
    private val imageLoadStatusListener: ImageLoadStatusListener,
) : BaseItemViewHolder<AdvertSearchListItemViewData, BaseViewHolder.OnHolderClickListener>(view),
    View.OnClickListener {
    private lateinit var titleTextView: TextView
    private lateinit var priceTextView: TextView
    private lateinit var photoImageView: ImageView
    private lateinit var favoriteIconImageView: ImageView
    private lateinit var archiveTextView: TextView
    private lateinit var rentPriceTextView: TextView
    private lateinit var photoCountTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var regionTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var viewsCounterTextView: TextView
    private lateinit var paidServicesIconView: PaidServiceRowView
    private lateinit var additionalInfoContainer: LinearLayout
    private lateinit var prolongContainerViewStub: ViewStub
    /**
     * These three stay null until inflateProlongView runs. After that they stay set for the life
     * of the holder, because the stub can be inflated only once.
     */
    private var prolongContainerView: View? = null
    private var prolongTextView: TextView? = null
    private var prolongButtonView: View? = null
    private var itemClickListener: AdvertViewHolder.OnAdvertItemClickListener? = null
    /**
     * Stays null until setAdvertListType is called. While null, isNeedToHideProlongView is true,
     * so the prolong banner never shows.
     */
    private var advertListType: AdvertListType? = null
    private var prolongViewVisibilityListener: ProlongViewVisibilityListener? = null

    init {
        initViews()
    }

    /**
     * The archive check is done twice, once for the label and once for the title margin.
     * setOnClickListeners runs last to put back the listeners that onRecycle removed.
     */
    override fun onBind(item: AdvertSearchListItemViewData) {
        populateArchive(item.advertisementBuilder.advertisement.storageId)
        populateTitle(
            title = item.advertisementBuilder.getTitle(itemView.context),
            isArchive = item.advertisementBuilder.advertisement.storageId == Storage.ARCHIVE
        )
        with(item.advertisementBuilder.advertisement) {
            populatePrice(this)
            populateRentTerms(this)
        }
        populateDescription(item.advertisementBuilder)
        populatePhoto(
            photos = item.advertisementBuilder.advertisement.photos,
            placeholderResId = item.placeholderResId
        )
        populateRegion(item.advertisementBuilder.region)
        populateAdditionalInfoLabels(item.additionalInfoBlockIds)
        populateDate(item.advertisementBuilder.addDate)
        populateViewsCount(item.advertisementBuilder.advertisement.views)
        populateBadges(item.advertisementBuilder.badges)
        populatePaidColor(
            paidColorId = item.advertisementBuilder.advertisement.color,
            hasPaidPackages = item.advertisementBuilder.hasPaidPackages()
        )
        populateFavorite(item.advertisementBuilder.isFavorite)
        populateProlongView(
            advertId = item.advertisementBuilder.advertisement.id,
            expireDateText = item.advertisementBuilder.getExpirationNoticeText(itemView.context),
            isCriticalExpirationDate = item.advertisementBuilder.isExpiryDateCritical
        )
        setOnClickListeners()
    }

    /**
     * Any view other than the favourite icon, such as the whole row or the prolong button, goes to
     * onAdvertItemClicked. The clicked view is passed along so the listener can tell them apart.
     * adapterPosition is passed on as it is.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.item_search_results_advert_favorite_icon) {
            itemClickListener?.onFavoriteIconClicked(adapterPosition)
        } else {
            itemClickListener?.onAdvertItemClicked(adapterPosition, view)
        }
    }

    /**
     * Clears both the callback and the view listeners, so a recycled row cannot report clicks for
     * an advert it no longer shows.
     */
    override fun onRecycle() {
        super.onRecycle()
        itemClickListener = null
        favoriteIconImageView.setOnClickListener(null)
        itemView.setOnClickListener(null)
    }

    fun setAdvertListType(advertListType: AdvertListType) {
        this.advertListType = advertListType
    }

    fun setOnAdvertItemClickListener(onAdvertItemClickListener: AdvertViewHolder.OnAdvertItemClickListener) {
        itemClickListener = onAdvertItemClickListener
    }

    fun setProlongViewVisibilityListener(prolongViewVisibilityListener: ProlongViewVisibilityListener) {
        this.prolongViewVisibilityListener = prolongViewVisibilityListener
    }

    private fun initViews() {
        titleTextView = itemView.findViewById(R.id.item_search_results_advert_title)
        priceTextView = itemView.findViewById(R.id.item_search_results_advert_price)
        photoImageView = itemView.findViewById(R.id.item_search_results_advert_photo)
        favoriteIconImageView = itemView.findViewById(R.id.item_search_results_advert_favorite_icon)
        archiveTextView =
            itemView.findViewById(R.id.item_advert_search_results_advert_in_archive_text)
        rentPriceTextView = itemView.findViewById(R.id.item_search_results_advert_rent_price)
        photoCountTextView = itemView.findViewById(R.id.item_search_results_advert_photo_count)
        descriptionTextView = itemView.findViewById(R.id.item_search_results_advert_description)
        regionTextView = itemView.findViewById(R.id.item_search_results_advert_region_title)
        dateTextView = itemView.findViewById(R.id.item_search_results_advert_date)
        viewsCounterTextView = itemView.findViewById(R.id.item_search_results_advert_view_count)
        paidServicesIconView =
            itemView.findViewById(R.id.item_search_results_advert_paid_services_row)
        additionalInfoContainer =
            itemView.findViewById(R.id.item_search_results_advert_additional_info_container)
        prolongContainerViewStub =
            itemView.findViewById(R.id.item_search_results_advert_prolong_view_stub)
    }

    private fun setOnClickListeners() {
        itemView.setOnClickListener(this)
        favoriteIconImageView.setOnClickListener(this)
    }

    /**
     * Each id is a layout resource, inflated without attaching and then added in order.
     * removeAllViews runs first so recycled rows do not pile up labels. Only labels after the
     * first get a marginStart of view_medium_margin: for ids [a, b, c], a keeps its own margin and
     * b and c get the medium one.
     */
    private fun populateAdditionalInfoLabels(additionalInfoLabelIds: List<Int>) {
        additionalInfoContainer.removeAllViews()
        additionalInfoLabelIds.forEachIndexed { index, labelTextResId ->
            val labelTextView = LayoutInflater.from(itemView.context).inflate(
                labelTextResId,
                additionalInfoContainer,
                false
            )
            if (index != 0) {
                with(labelTextView.layoutParams as ViewGroup.MarginLayoutParams) {
                    marginStart = itemView.context.resources
                        .getDimensionPixelSize(R.dimen.view_medium_margin)
                    labelTextView.layoutParams = this
                }
            }
            additionalInfoContainer.addView(labelTextView)
        }
    }

    private fun populateProlongView(
        advertId: Long,
        expireDateText: String?,
        isCriticalExpirationDate: Boolean
    ) {
        // Once the stub has been inflated it is detached from its parent, so a null parent means
        // the banner exists and can be hidden. If it was never inflated, there is nothing to hide.
        if (isNeedToHideProlongView(expireDateText, isCriticalExpirationDate)) {
            // A stub without parent has already been inflated into the prolong view
            if (prolongContainerViewStub.parent == null) {
                prolongContainerView?.gone()
            }
            return
        }
        showProlongView(expireDateText = expireDateText)
        // Fires on every bind where the banner shows, so binding the same advert again reports it
        // again.
        sendProlongAdvertEvent(advertId)
    }

    /**
     * The banner shows only when all three hold: the text is non-empty, the list type is
     * MainAdvertListType, and the expiry is critical. Any one failing hides it.
     */
    private fun isNeedToHideProlongView(
        expireDateText: String?,
        isCriticalExpirationDate: Boolean
    ) =
        expireDateText.isNullOrEmpty() ||
                advertListType != AdvertListType.MainAdvertListType ||
                !isCriticalExpirationDate

    /**
     * The first call inflates the stub, whose inflated view is visible. Later calls only show the
     * existing view. The container gets no listener, and the button routes through onClick to
     * onAdvertItemClicked.
     */
    private fun showProlongView(expireDateText: String?) {
        prolongContainerView?.show() ?: inflateProlongView()
        prolongTextView?.text = expireDateText
        prolongContainerView?.setOnClickListener(null)
        prolongButtonView?.setOnClickListener(this)
    }

    /**
     * Appends the inflated banner's id to the barrier's referenced ids so views constrained to the
     * barrier also clear the banner. It runs only from inflateProlongView, so the id is added once
     * per holder.
     */
    private fun addInflatedViewToBarrierReferenceIds() {
        with(
            itemView.findViewById<Barrier>(R.id.item_search_results_advert_barrier)
        ) {
            referencedIds = referencedIds.toMutableList().let { referenceIdsList ->
                referenceIdsList.add(R.id.item_search_results_advert_prolong_view)
                referenceIdsList.toIntArray()
            }
        }
    }

    /**
     * ViewStub.inflate throws once the stub has left its parent. showProlongView calls this only
     * while prolongContainerView is null, which keeps it to a single call.
     */
    private fun inflateProlongView() {
        prolongContainerViewStub.inflate()
        prolongContainerView =
            itemView.findViewById(R.id.item_search_results_advert_prolong_view)
        prolongTextView = itemView.findViewById(R.id.layout_search_results_advert_prolong_view_title)
        prolongButtonView =
            itemView.findViewById(R.id.layout_search_results_advert_prolong_view_button)
        addInflatedViewToBarrierReferenceIds()
    }

    private fun sendProlongAdvertEvent(advertId: Long) {
        prolongViewVisibilityListener?.onProlongViewVisible(advertId)
    }

    private fun populateArchive(storage: Storage?) {
        if (storage == Storage.ARCHIVE) {
            archiveTextView.show()
        } else {
            archiveTextView.gone()
        }
    }

    /**
     * goneTopMargin takes effect only when the view the title's top is constrained to is gone.
     * Archived rows use the tiny margin and others the medium one. Assigning layoutParams back
     * requests a relayout.
     */
    private fun populateTitle(title: String, isArchive: Boolean) {
        with(titleTextView.layoutParams as ConstraintLayout.LayoutParams) {
            if (isArchive) {
                goneTopMargin =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.view_tiny_margin)
            } else {
                goneTopMargin =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.view_medium_margin)
            }
            titleTextView.layoutParams = this
        }
        titleTextView.text = title
    }

    /**
     * The currency from AppSettings is read on every bind, so a change shows up the next time the
     * row binds.
     */
    private fun populatePrice(advert: Advertisement) {
        val isCurrencyItem = AppSettings.getCurrency()
        if (!AppUtils.isAdvertisementPriceAvailable(advert)) {
            priceTextView.gone()
        } else {
            priceTextView.show()
            priceTextView.text = AppUtils.getRoundedPriceWithSymbol(
                advert,
                isCurrencyItem,
                resourceManager
            )
        }
    }

    /**
     * The rent line hides in three cases: rent terms are off, the terms list is empty, or
     * getMinPayment returns null. Otherwise it shows the rounded minimum payment followed by the
     * per-month suffix string.
     */
    private fun populateRentTerms(advert: Advertisement) {
        if (!advert.isRentTerms) {
            rentPriceTextView.gone()
            return
        }
        val rentTerms = advert.rentTerms
        if (rentTerms.isEmpty()) {
            rentPriceTextView.gone()
            return
        }
        val minPayment = rentTermsDelegate.getMinPayment(rentTerms)
        minPayment?.let {
            rentPriceTextView.show()
            rentPriceTextView.text = getRentRoundedPrice(it)
        } ?: rentPriceTextView.gone()
    }

    /**
     * The old drawable is cleared first so a recycled row never shows the previous advert's photo
     * while loading. Only the first photo decides the moderation state, but the count shown is the
     * size of the whole list.
     */
    private fun populatePhoto(photos: List<Photo>?, placeholderResId: Int) {
        photoImageView.setImageDrawable(null)
        when {
            photos.isNullOrEmpty() -> handleEmptyPhoto(placeholderResId)
            photos[0].isModerated.not() -> handlePhotoInModeration()
            else -> handlePhoto(
                photo = photos[0],
                placeholderResId = placeholderResId,
                photoCount = photos.size
            )
        }
    }

    private fun handleEmptyPhoto(placeholderResId: Int) {
        photoCountTextView.gone()
        photoImageView.setImageResource(placeholderResId)
    }

    private fun handlePhotoInModeration() {
        photoCountTextView.gone()
        photoImageView.setImageResource(R.drawable.ic_no_photo_moderation)
    }

    /**
     * A first photo with no path is treated like having no photos. The placeholder serves as both
     * the loading and error image. The count badge shows only when a load is started.
     */
    private fun handlePhoto(photo: Photo, placeholderResId: Int, photoCount: Int) {
        val photoPath = photo.imagePath
        if (photoPath == null) {
            handleEmptyPhoto(placeholderResId)
            return
        }
        val photoPathWithSuitableSize =
            getMediumImageSizePath(photoPath)
        imageLoadManager.load(photoPathWithSuitableSize)
            .placeholder(placeholderResId)
            .errorResource(placeholderResId)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(photoImageView.resources.getDimensionPixelSize(R.dimen.default_corner_radius))
            .progressListener(getDefaultImageLoadProgressListener(photoPathWithSuitableSize, imageLoadStatusListener))
            .into(photoImageView)
        setPhotosCount(photoCount.toString())
    }

    /**
     * Swaps every "-full.jpg" for "-224x168.jpg", for example "a/b-full.jpg" becomes
     * "a/b-224x168.jpg". Paths without that suffix load unchanged.
     */
    private fun getMediumImageSizePath(photoPath: String): String =
        if (photoPath.contains("-full.jpg")) {
            photoPath.replace("-full.jpg", "-224x168.jpg")
        } else {
            photoPath
        }

    private fun setPhotosCount(photoCountText: String) {
        photoCountTextView.show()
        photoCountTextView.text = photoCountText
    }

    /**
     * toLong truncates any fraction, so 1499.9 is formatted as 1499 before the per-month suffix is
     * added.
     */
    private fun getRentRoundedPrice(rentPrice: Number): String =
        AppUtils.getRoundedPriceWithSymbol(
            resourceManager,
            AppSettings.getCurrency(),
            rentPrice.toLong()
        ) + resourceManager.getString(R.string.layout_item_adv_rent_terms_payment_month_sum)

    private fun populateDescription(advertisementBuilder: AdvertisementBuilder) {
        descriptionTextView.text = getDescription(advertisementBuilder)
    }

    /**
     * Three cases. A year and a description give "year, description" with the first letter
     * lowercased. An empty description gives a generated one, with no year prefix. A description
     * with an empty year is used as it is.
     */
    private fun getDescription(advertisementBuilder: AdvertisementBuilder): String? {
        val year = advertisementBuilder.getYear(itemView.context.resources)
        var description = advertisementBuilder.descriptionInList
        if (hasGeneratedDescriptionWithYear(year, description)) {
            description =
                getGeneratedDescriptionWithYear(year, description)
        } else if (description.isNullOrEmpty()) {
            description = generateDescription(advertisementBuilder)
        }
        return description
    }

    private fun hasGeneratedDescriptionWithYear(year: String, description: String?): Boolean =
        year.isNotEmpty() && description.isNullOrEmpty().not()

    /**
     * The caller has already checked that description is non-empty, so description[0] exists.
     * replaceFirst on that character changes index 0, for example year "2015" and "Sedan" give
     * "2015, sedan".
     */
    private fun getGeneratedDescriptionWithYear(year: String, description: String?): String? =
        year + YEAR_WITH_DESCRIPTION_DELIMITER +
                description?.replaceFirst(
                    description[0],
                    description[0].lowercaseChar(),
                    false
                )

    /**
     * Joins the builder's in-list description and its text with one space between them.
     */
    private fun generateDescription(advertisementBuilder: AdvertisementBuilder): String =
        StringBuilder(advertisementBuilder.getInListDescription(itemView.context))
            .append(" " + advertisementBuilder.text).toString()

    private fun populateRegion(regionName: String) {
        regionTextView.text = regionName
    }

    private fun populateDate(date: String) {
        dateTextView.text = date
    }

    /**
     * -1 marks views as unavailable and hides the counter. Any other value, 0 included, is shown.
     */
    private fun populateViewsCount(viewsCount: Int) {
        if (viewsCount == -1) {
            viewsCounterTextView.gone()
        } else {
            viewsCounterTextView.text = viewsCount.toString()
            viewsCounterTextView.show()
        }
    }

    private fun populateBadges(badges: List<String>) {
        paidServicesIconView.setPaidServicesIcon(badges)
    }

    /**
     * ColorUtils picks the paid colour resource and falls back to app_white. The background is set
     * on every bind, so a recycled row never keeps a paid colour.
     */
    private fun populatePaidColor(paidColorId: Int, hasPaidPackages: Boolean) {
        val resId = ColorUtils.getPaidColor(paidColorId, hasPaidPackages, R.color.app_white)
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, resId))
    }

    /**
     * isSelected drives the icon's selected state. Since the icon is hidden for non-favourite
     * adverts, the favourite click can only fire for adverts already marked favourite.
     */
    private fun populateFavorite(isFavoriteAdvert: Boolean) {
        favoriteIconImageView.isSelected = isFavoriteAdvert
        handleFavoriteIconVisibility(isFavoriteAdvert)
    }

    private fun handleFavoriteIconVisibility(isFavoriteAdvert: Boolean) {
        if (isFavoriteAdvert) {
            favoriteIconImageView.show()
        } else {
            favoriteIconImageView.gone()
        }
    }

    /**
     * The delimiter is placed between the year and the description in
     * getGeneratedDescriptionWithYear.
     */
    private companion object {
        private const val YEAR_WITH_DESCRIPTION_DELIMITER = ", "
    }
}
