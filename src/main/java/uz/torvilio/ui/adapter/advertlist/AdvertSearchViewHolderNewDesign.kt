/*
 * Fills one list row for an advertisement. onBind takes an AdvertSearchListItemViewData and runs a
 * fixed series of populate steps, each writing one part of the row: title, heart, price, rent
 * price, photo, parameter views, labels, date, views, badges, archive text, background and renewal
 * block. View references are looked up once from init. The renewal block sits in a ViewStub that
 * is inflated the first time it must be shown and then kept and toggled. Clicks go to onClick,
 * which forwards them with adapterPosition to the listener set from outside. onRecycle detaches
 * those listeners.
 */
package uz.torvilio.ui.adapter.advertlist

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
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

class AdvertSearchViewHolderNewDesign(
    view: View,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val resourceManager: ResourceManager,
    private val rentTermsDelegate: RentTermsDelegate,
    private val imageLoadStatusListener: ImageLoadStatusListener
) : BaseItemViewHolder<AdvertSearchListItemViewData, BaseViewHolder.OnHolderClickListener>(view), View.OnClickListener {

    /**
     * The lateinit views are all assigned by initViews from the init block, so they are ready
     * before the first onBind.
     */
    private lateinit var titleTextView: TextView
    private lateinit var favoriteIconImageView: ImageView
    private lateinit var priceTextView: TextView
    private lateinit var torgTextView: TextView
    private lateinit var rentPriceTextView: TextView
    private lateinit var photoImageView: ImageView
    private lateinit var photoCountTextView: TextView
    private lateinit var descriptionContainer: LinearLayout
    private lateinit var additionalInfoContainer: LinearLayout
    private lateinit var dateTextView: TextView
    private lateinit var viewsCounterTextView: TextView
    private lateinit var paidServicesIconView: PaidServiceRowView
    private lateinit var archiveTextView: TextView

    /**
     * The stub is replaced once it is inflated; after that, the renewal block is reached only
     * through the nullable fields below, which stay null until inflateProlongView runs.
     */
    private lateinit var prolongContainerViewStub: ViewStub
    /**
     * Stays null until setAdvertListType is called, and null never equals MainAdvertListType, so
     * the renewal block stays hidden for a holder whose type was never set.
     */
    private var advertListType: AdvertListType? = null
    private var prolongViewVisibilityListener: ProlongViewVisibilityListener? = null
    private var prolongContainerView: View? = null
    private var prolongTextView: TextView? = null
    private var prolongButtonView: View? = null

    private var itemClickListener: AdvertViewHolder.OnAdvertItemClickListener? = null

    init {
        initViews()
    }

    /**
     * Each populate step overwrites the whole state it owns, because a reused holder still carries
     * the previous advert's views, texts and visibility.
     */
    override fun onBind(item: AdvertSearchListItemViewData) {
        val title = item.advertisementBuilder.getTitle(itemView.context)
        val isArchiveStorage = item.advertisementBuilder.advertisement.storageId == Storage.ARCHIVE
        populateTitle(title, isArchiveStorage)
        populateFavorite(item.advertisementBuilder.isFavorite)
        populatePrice(item.advertisementBuilder.advertisement)
        populateTorg(item.advertisementBuilder.advertisement)
        populateRentTerms(item.advertisementBuilder.advertisement)
        populatePhoto(item.advertisementBuilder.advertisement.photos, item.placeholderResId)
        populateDescription(item.advertisementBuilder)
        populateAdditionalInfoLabels(item.additionalInfoBlockIdsNewDesign)
        val date = item.advertisementBuilder.addDate
        populateDate(date)
        populateViewsCount(item.advertisementBuilder.advertisement.views)
        val badges = item.advertisementBuilder.badges
        populateBadges(badges)
        populateArchive(item.advertisementBuilder.advertisement.storageId)
        populatePaidColor(
            item.advertisementBuilder.advertisement.color,
            item.advertisementBuilder.hasPaidPackages()
        )
        populateProlongView(
            item.advertisementBuilder.advertisement.id,
            item.advertisementBuilder.getExpirationNoticeText(itemView.context),
            item.advertisementBuilder.isExpiryDateCritical
        )

        // Listeners are attached again on every bind because onRecycle removes them.
        setOnClickListeners()
    }

    /**
     * Only the heart is told apart by id. The row itself and the renewal button (wired in
     * showProlongView) both take the else branch and are reported as onAdvertItemClicked with the
     * clicked view.
     */
    override fun onClick(view: View) {
        when (view.id) {
            favoriteIconImageView.id -> {
                itemClickListener?.onFavoriteIconClicked(adapterPosition)
            }
            else -> itemClickListener?.onAdvertItemClicked(adapterPosition, view)
        }
    }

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
        this.itemClickListener = onAdvertItemClickListener
    }

    fun setProlongViewVisibilityListener(prolongViewVisibilityListener: ProlongViewVisibilityListener) {
        this.prolongViewVisibilityListener = prolongViewVisibilityListener
    }

    private fun initViews() {
        titleTextView = itemView.findViewById(R.id.item_search_results_advert_title)
        favoriteIconImageView = itemView.findViewById(R.id.item_search_results_advert_favorite_icon)
        priceTextView = itemView.findViewById(R.id.item_search_results_advert_price)
        torgTextView = itemView.findViewById(R.id.item_search_results_advert_torg_text)
        rentPriceTextView = itemView.findViewById(R.id.item_search_results_advert_rent_price)
        photoImageView = itemView.findViewById(R.id.item_search_results_advert_photo)
        photoCountTextView = itemView.findViewById(R.id.item_search_results_advert_photo_count)
        descriptionContainer =
            itemView.findViewById(R.id.item_search_results_advert_description_container)
        additionalInfoContainer =
            itemView.findViewById(R.id.item_search_results_advert_additional_info_container)
        dateTextView = itemView.findViewById(R.id.item_search_results_advert_date)
        viewsCounterTextView = itemView.findViewById(R.id.item_search_results_advert_view_count)
        paidServicesIconView =
            itemView.findViewById(R.id.item_search_results_advert_paid_services_row)
        archiveTextView =
            itemView.findViewById(R.id.item_advert_search_results_advert_in_archive_text)
        prolongContainerViewStub =
            itemView.findViewById(R.id.item_search_results_advert_prolong_view_stub)
    }

    private fun setOnClickListeners() {
        itemView.setOnClickListener(this)
        favoriteIconImageView.setOnClickListener(this)
    }

    private fun populateTitle(title: String, isArchiveStorage: Boolean) {
        // goneTopMargin is the ConstraintLayout margin used when the view the title is constrained
        // to on top is GONE. Archived adverts get the tiny margin, all others get the medium one.
        // The params are assigned back so the change is applied.
        val params = titleTextView.layoutParams as ConstraintLayout.LayoutParams

        if (isArchiveStorage) {
            params.goneTopMargin =
                itemView.context.resources.getDimensionPixelSize(R.dimen.view_tiny_margin)
        } else {
            params.goneTopMargin =
                itemView.context.resources.getDimensionPixelSize(R.dimen.view_medium_margin)
        }

        titleTextView.layoutParams = params
        titleTextView.text = title
    }

    private fun populateFavorite(isFavoriteAdvert: Boolean) {
        favoriteIconImageView.isSelected = isFavoriteAdvert
        handleFavoriteIconVisibility(isFavoriteAdvert)
    }

    /**
     * isSelected is set by the caller, and the drawable is swapped here as well: a filled heart
     * for favorites, an empty heart otherwise.
     */
    private fun handleFavoriteIconVisibility(isFavoriteAdvert: Boolean) {
        if (isFavoriteAdvert) {
            favoriteIconImageView.setImageResource(R.drawable.ic_favorite_heart_fill)
        } else {
            favoriteIconImageView.setImageResource(R.drawable.ic_favorite_heart_empty)
        }
    }

    /**
     * When AppUtils reports no available price, the price view gets gone() and no text is written.
     * Otherwise it is shown with the rounded price and currency symbol.
     */
    private fun populatePrice(advertisement: Advertisement) {
        val currency = AppSettings.getCurrency()

        if (!AppUtils.isAdvertisementPriceAvailable(advertisement)) {
            priceTextView.gone()
            return
        }

        priceTextView.show()
        priceTextView.text = AppUtils.getRoundedPriceWithSymbol(
            advertisement, currency,
            resourceManager
        )
    }

    private fun populateTorg(advertisement: Advertisement) {
        if (advertisement.isTorg) {
            torgTextView.show()
        } else {
            torgTextView.gone()
        }
    }

    /**
     * The rent line is shown only when isRentTerms is true, rentTerms is non-empty and the
     * delegate returns a non-null minimum payment. In each of the other cases the method returns
     * with the view passed to gone().
     */
    private fun populateRentTerms(advertisement: Advertisement) {
        if (!advertisement.isRentTerms) {
            rentPriceTextView.gone()
            return
        }
        val rentTerms = advertisement.rentTerms
        rentPriceTextView.gone()

        if (rentTerms.isEmpty()) {
            rentPriceTextView.gone()
            return
        }

        val minPaymentColumnValue = rentTermsDelegate.getMinPayment(rentTerms) ?: return

        rentPriceTextView.show()
        // The formatted string is parsed by Html.fromHtml, so any markup in the string resource is
        // rendered in the TextView.
        val paymentText = Html.fromHtml(
            resourceManager
                .getString(
                    R.string.layout_item_adv_rent_terms_payment_month_sum_title,
                    getRentRoundedPrice(minPaymentColumnValue)
                )
        )
        rentPriceTextView.text = paymentText
    }

    /**
     * toLong drops any fraction, so 1500.9 becomes 1500. The rounded price with symbol is then
     * followed by the monthly suffix string.
     */
    private fun getRentRoundedPrice(rentPrice: Number): String {
        return AppUtils.getRoundedPriceWithSymbol(
            resourceManager, AppSettings.getCurrency(),
            rentPrice.toLong()
        ) + resourceManager.getString(R.string.layout_item_adv_rent_terms_payment_month_sum)
    }

    /**
     * The previous drawable is cleared first, so a reused row does not show the old advert's photo
     * while the new one loads. Only the first photo decides what is drawn, but the count comes
     * from the whole list.
     */
    private fun populatePhoto(photos: List<Photo>?, @DrawableRes placeholderResId: Int) {
        photoImageView.setImageDrawable(null)

        if (photos.isNullOrEmpty()) {
            handleEmptyPhoto(placeholderResId)
            return
        }

        val photo = photos[0]

        // When the first photo is not moderated, the moderation icon is shown and the count is
        // hidden, even if later photos are moderated.
        if (!photo.isModerated) {
            handlePhotoInModeration()
            return
        }

        handlePhoto(photo, placeholderResId, photos.size)
    }

    private fun handleEmptyPhoto(@DrawableRes placeholderResId: Int) {
        photoCountTextView.gone()
        photoImageView.setImageResource(placeholderResId)
    }

    private fun handlePhotoInModeration() {
        photoCountTextView.gone()
        photoImageView.setImageResource(R.drawable.ic_no_photo_moderation)
    }

    /**
     * A null imagePath falls back to the placeholder, just like an empty list. Otherwise the image
     * is loaded center-cropped with rounded corners, and the same placeholder serves while loading
     * and on error. For five photos the count shows "5".
     */
    private fun handlePhoto(photo: Photo, @DrawableRes placeholderResId: Int, photoCount: Int) {
        val photoPath = photo.imagePath ?: run {
            handleEmptyPhoto(placeholderResId)
            return
        }

        // Загрузить размер фото для списка
        val mediumImagePath = getMediumImageSizePath(photoPath)

        // Обработать загрузку фотографии
        imageLoadManager.load(mediumImagePath)
            .placeholder(placeholderResId)
            .errorResource(placeholderResId)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(
                photoImageView.resources
                    .getDimensionPixelSize(R.dimen.default_corner_radius)
            )
            .progressListener(
                getDefaultImageLoadProgressListener(
                    mediumImagePath,
                    imageLoadStatusListener
                )
            )
            .into(photoImageView)

        // Показать количество фотографий
        setPhotosCount(photoCount.toString())
    }

    /**
     * For example, "a/b-full.jpg" becomes "a/b-224x168.jpg". Kotlin's replace changes every
     * occurrence of the marker, and paths without "-full." are returned as they are.
     */
    private fun getMediumImageSizePath(photoPath: String): String {
        return if (photoPath.contains("-full.")) {
            // Средние фотографии 224x168
            photoPath.replace("-full.", "-224x168.")
        } else {
            photoPath
        }
    }

    private fun setPhotosCount(photoCountText: String) {
        photoCountTextView.show()
        photoCountTextView.text = photoCountText
    }

    /**
     * The container is emptied first, or views from earlier binds would pile up. One
     * ParametersIconView is added per entry the builder returns for the context.
     */
    private fun populateDescription(builder: AdvertisementBuilder) {
        descriptionContainer.removeAllViews()

        for (data in builder.getInListDescriptionNewDesign(itemView.context)) {
            ParametersIconView(itemView.context).apply {
                setData(data)
            }.also {
                descriptionContainer.addView(it)
            }
        }
    }

    /**
     * Each id is a layout resource. It is inflated with attachToRoot false, so it receives layout
     * params from the container without being attached, which allows the margin cast below. With
     * three ids, the first has no start margin and the second and third get the medium margin.
     */
    private fun populateAdditionalInfoLabels(additionalInfoLabelIds: List<Int>) {
        additionalInfoContainer.removeAllViews()

        for ((index, result) in additionalInfoLabelIds.withIndex()) {
            val view = LayoutInflater.from(itemView.context).inflate(
                result, additionalInfoContainer,
                false
            )

            // Every label after the first gets a start margin
            if (index != 0) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.view_medium_margin)
                view.layoutParams = params
            }

            additionalInfoContainer.addView(view)
        }
    }

    private fun populateDate(date: String) {
        dateTextView.text = date
    }

    /**
     * -1 marks an unknown count and hides the view. Any other value, 0 included, is formatted and
     * shown.
     */
    private fun populateViewsCount(viewsCount: Int) {
        if (viewsCount == -1) {
            viewsCounterTextView.gone()
            return
        }

        val formatAdvertViews = AppUtils.getFormattedText(viewsCount.toString())
        viewsCounterTextView.text = formatAdvertViews
        viewsCounterTextView.show()
    }

    private fun populateBadges(badges: List<String>) {
        paidServicesIconView.setPaidServicesIcon(badges)
    }

    private fun populateArchive(storage: Storage) {
        if (storage == Storage.ARCHIVE) {
            archiveTextView.show()
        } else {
            archiveTextView.gone()
        }
    }

    /**
     * The result of ColorUtils.getPaidColor is used as a color resource and resolved with
     * ContextCompat.getColor, with app_white passed as the fallback argument.
     */
    private fun populatePaidColor(paidColorId: Int, hasPaidPackages: Boolean) {
        val colorId = ColorUtils.getPaidColor(paidColorId, hasPaidPackages, R.color.app_white)
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, colorId))
    }

    /**
     * When the block must be hidden, a stub without a parent has already been inflated, because
     * ViewStub removes itself on inflation. In that case only the inflated container gets gone();
     * if the stub was never inflated, there is nothing to hide.
     */
    private fun populateProlongView(
        advertId: Long,
        expireDateText: String?,
        isCriticalExpirationDate: Boolean
    ) {
        if (isNeedToHideProlongView(expireDateText, isCriticalExpirationDate)) {
            val parent = prolongContainerViewStub.parent

            if (parent == null) {
                prolongContainerView?.gone()
            }

            return
        }

        // The visibility event is sent on every bind that shows the block, so scrolling back to a
        // row reports the same advertId again.
        showProlongView(expireDateText)
        sendProlongAdvertEvent(advertId)
    }

    /**
     * The block is shown only when the text is non-empty, the list type is MainAdvertListType and
     * the expiry is critical. A critical advert in any other list type stays hidden.
     */
    private fun isNeedToHideProlongView(
        expireDateText: String?,
        isCriticalExpirationDate: Boolean
    ): Boolean {
        return expireDateText.isNullOrEmpty() || advertListType != AdvertListType.MainAdvertListType || !isCriticalExpirationDate
    }

    private fun showProlongView(expireDateText: String?) {
        // The inflated container is never reset to null, so the stub is inflated at most once per
        // holder; later binds only call show() on the existing container.
        prolongContainerView?.show() ?: inflateProlongView()

        prolongTextView?.text = expireDateText

        // remove click listener from container view
        prolongContainerView?.setOnClickListener(null)
        prolongButtonView?.setOnClickListener(this)
    }

    /**
     * The inflated block's id is appended to the barrier's referenced ids so that views
     * constrained to the barrier also take the block into account. This runs once, right after the
     * single inflation, so the id is not added twice.
     */
    private fun addInflatedViewToBarrierReferenceIds() {
        val barrier =
            itemView.findViewById<Barrier>(R.id.item_search_results_advert_barrier)
        val referencedIds = barrier.referencedIds
        val ids = referencedIds.toMutableList()

        ids.add(R.id.item_search_results_advert_prolong_view)

        barrier.referencedIds = ids.toIntArray()
    }

    /**
     * ViewStub.inflate may be called only once. The three inner views are looked up through
     * itemView once the layout has been inflated into place.
     */
    private fun inflateProlongView() {
        prolongContainerViewStub.inflate()
        prolongContainerView =
            itemView.findViewById(R.id.item_search_results_advert_prolong_view)
        prolongTextView =
            itemView.findViewById(R.id.layout_search_results_advert_prolong_view_title)
        prolongButtonView =
            itemView.findViewById(R.id.layout_search_results_advert_prolong_view_button)

        addInflatedViewToBarrierReferenceIds()
    }

    /**
     * Does nothing when no ProlongViewVisibilityListener has been set.
     */
    private fun sendProlongAdvertEvent(advertId: Long) {
        prolongViewVisibilityListener?.onProlongViewVisible(advertId)
    }
}
