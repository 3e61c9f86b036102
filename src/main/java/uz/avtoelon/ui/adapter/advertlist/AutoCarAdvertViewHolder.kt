/*
 * Binds one AdvertListItemViewData to a car advert row and wires the row's clicks. The constructor
 * looks up every child view once. Each onBind then runs a fixed series of populate steps, and each
 * step shows, hides or fills one part of the row. Adverts that carry an AdvertisementV2 take
 * separate photo, rent and description paths from those with only the older fields. The prolong
 * panel is inflated from a ViewStub the first time it is needed and is then added to a constraint
 * Barrier. Clicks go to an externally set OnAdvertItemClickListener, which onRecycle drops and the
 * owner must set again.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.graphics.Paint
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

import java.util.Date
import java.util.Locale

import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.imageload.listeners.getDefaultImageLoadProgressListener
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.view.setDrawableStart

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.advertlist.presentation.AdvertListItemViewData
import uz.avtoelon.advertlist.presentation.ProlongViewVisibilityListener
import uz.avtoelon.advertlist.presentation.RentTermsDelegate
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2
import uz.avtoelon.base.BaseItemViewHolder
import uz.avtoelon.base.BaseViewHolder
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.favorite.domain.FavoriteAnimationAnalytics
import uz.avtoelon.payment.domain.PaidPackageIconProvider
import uz.avtoelon.searchresults.domain.model.TitleBlock
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.OnAdvertItemClickListener
import uz.avtoelon.util.AppUtils

class AutoCarAdvertViewHolder(
    view: View,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val resourceManager: ResourceManager,
    private val rentTermsDelegate: RentTermsDelegate,
    private val rentTermsDelegateFromAdvertisementV2: RentTermsDelegateFromAdvertisementV2,
    private val imageLoadStatusListener: ImageLoadStatusListener,
    private val favoriteAnimationAnalytics: FavoriteAnimationAnalytics? = null,
    private val fetcher: Fetcher,
) : BaseItemViewHolder<AdvertListItemViewData, BaseViewHolder.OnHolderClickListener>(view),
    View.OnClickListener,
    KoinComponent {

    /**
     * Assigned in initViews, which runs from init, so every lateinit view is ready before the
     * first onBind.
     */
    private lateinit var newAdvertTitleTextView: TextView
    private lateinit var photoImageView: ImageView
    private lateinit var paidPackageBadgeImageView: ImageView
    private lateinit var greatPriceLabel: View
    private lateinit var greatPriceContainer: ViewGroup
    private lateinit var priceTextView: TextView
    private lateinit var oldPriceTextView: TextView
    private lateinit var torgTextView: TextView
    private lateinit var rentPriceTextView: TextView
    private lateinit var photoCountTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var favoriteIconImageView: ImageView
    private lateinit var descriptionContainer: LinearLayout
    private lateinit var additionalInfoContainer: LinearLayout
    private lateinit var dateTextView: TextView
    private lateinit var viewsCounterTextView: TextView
    private lateinit var archiveTextView: TextView
    /**
     * Stays null until setOnAdvertItemClickListener is called, and onRecycle sets it back to null;
     * onClick uses safe calls, so a click with no listener does nothing.
     */
    private var itemClickListener: OnAdvertItemClickListener? = null
    /**
     * After inflate() the stub is detached from its parent, and populateProlongView checks that to
     * tell whether the panel exists yet.
     */
    private lateinit var prolongContainerViewStub: ViewStub
    /**
     * Null until the stub is first inflated; later binds reuse the same panel and only change its
     * visibility and text.
     */
    private var prolongContainerView: View? = null
    private var prolongButtonView: View? = null
    private var prolongTextView: TextView? = null
    private lateinit var withdrawalDateTextView: TextView
    private lateinit var creditDetailsContainer: LinearLayout
    private lateinit var blockTitle: TextView
    private lateinit var blockSubTitle: TextView
    private lateinit var blockTitleIcon: ImageView

    /**
     * Resolved through Koin with a named qualifier, so a provider must be registered under exactly
     * that name.
     */
    private val paidServiceIconProvider: PaidPackageIconProvider by inject(
        named("paid_package_default_icon_provider"),
    )

    private var prolongViewVisibilityListener: ProlongViewVisibilityListener? = null

    /**
     * Null until setAdvertListType is called; isNeedToHideProlongView treats null like any list
     * type other than MainAdvertListType.
     */
    private var advertListType: AdvertListType? = null

    /**
     * Built on first use, so an animator is only created for holders whose favorite icon is
     * actually tapped to add.
     */
    private val addToFavoriteAnimator by lazy { DefaultAddToFavoriteAnimator(favoriteAnimationAnalytics) }

    init {
        initViews()
    }

    private fun initViews() {
        // Each ID must exist in the row layout; findViewById on a missing ID would give null to a
        // non-null lateinit and fail here at construction.
        newAdvertTitleTextView =
            itemView.findViewById(R.id.layout_item_advert_list_newest_advert_title)
        titleTextView = itemView.findViewById(R.id.layout_item_advert_list_adv_title)
        favoriteIconImageView = itemView.findViewById(R.id.layout_item_advert_list_favorite_icon)
        priceTextView = itemView.findViewById(R.id.layout_item_advert_list_price)
        torgTextView = itemView.findViewById(R.id.layout_item_advert_list_torg_text)
        rentPriceTextView = itemView.findViewById(R.id.layout_item_advert_list_rent_price)
        photoImageView = itemView.findViewById(R.id.layout_item_advert_list_photo)
        paidPackageBadgeImageView = itemView.findViewById(R.id.layout_item_advert_list_paid_package_badge)
        photoCountTextView = itemView.findViewById(R.id.layout_item_advert_list_photo_count)
        descriptionContainer =
            itemView.findViewById(R.id.layout_item_advert_list_description_container)
        additionalInfoContainer =
            itemView.findViewById(R.id.layout_item_advert_list_additional_info_container)
        dateTextView = itemView.findViewById(R.id.layout_item_advert_list_date)
        viewsCounterTextView = itemView.findViewById(R.id.layout_item_advert_list_view_count)
        archiveTextView = itemView.findViewById(R.id.layout_item_advert_list_in_archive_text)
        prolongContainerViewStub = itemView.findViewById(R.id.layout_item_advert_list_prolong_view_stub)
        withdrawalDateTextView = itemView.findViewById(R.id.layout_item_advert_list_withdrawal_date)
        creditDetailsContainer = itemView.findViewById(
            R.id.layout_item_auto_car_advert_list_credit_details_container,
        )
        blockTitle = itemView.findViewById(R.id.layout_item_advert_list_block_title)
        blockSubTitle = itemView.findViewById(R.id.layout_item_advert_list_block_sub_title)
        blockTitleIcon = itemView.findViewById(R.id.layout_item_advert_list_block_title_icon)
        greatPriceLabel = itemView.findViewById(R.id.layout_item_advert_list_great_price_text)
        greatPriceContainer = itemView.findViewById(R.id.layout_item_advert_list_great_price_text_container)
        oldPriceTextView = itemView.findViewById(R.id.layout_item_advert_old_price_text_view)
    }

    /**
     * Called at the end of every onBind because onRecycle removes both listeners.
     */
    private fun setOnClickListeners() {
        itemView.setOnClickListener(this)
        favoriteIconImageView.setOnClickListener(this)
    }

    private fun populateNewestAdvertTitle(newestAdvertTitle: String?) {
        // A null or empty title collapses the view with gone(), so it takes no space.
        if (!newestAdvertTitle.isNullOrEmpty()) {
            newAdvertTitleTextView.text = newestAdvertTitle
            newAdvertTitleTextView.show()
        } else {
            newAdvertTitleTextView.gone()
        }
    }

    private fun populateTitle(title: String) {
        // The cast requires the title to sit directly in a ConstraintLayout; any other parent
        // throws ClassCastException on bind.
        val layoutParams = titleTextView.layoutParams as ConstraintLayout.LayoutParams
        titleTextView.layoutParams = layoutParams
        titleTextView.text = title
    }

    private fun populateFavorite(isFavoriteAdvert: Boolean) {
        // The selected state doubles as the favorite flag that onClick reads back to decide
        // whether to animate and which way to toggle.
        favoriteIconImageView.isSelected = isFavoriteAdvert
        handleFavoriteIconVisibility(isFavoriteAdvert)
    }

    private fun handleFavoriteIconVisibility(isFavoriteAdvert: Boolean) {
        if (isFavoriteAdvert) {
            favoriteIconImageView.setImageResource(R.drawable.ic_favorite_heart_fill_on_list_item)
        } else {
            favoriteIconImageView.setImageResource(R.drawable.ic_favorite_heart_empty_on_list_item)
        }
    }

    private fun populatePrice(advertisement: Advertisement) {
        // The currency comes from AppSettings on every bind, so a currency change shows after the
        // next rebind.
        val currency = AppSettings.getCurrency()
        val isAdvertisementPriceAvailable = AppUtils.isAdvertisementPriceAvailable(advertisement)
        if (!isAdvertisementPriceAvailable) {
            priceTextView.gone()
            return
        }
        priceTextView.show()
        priceTextView.text = AppUtils.getRoundedPriceWithSymbol(advertisement, currency, resourceManager)
    }

    private fun populateTorg(advertisement: Advertisement) {
        if (advertisement.isTorg) {
            torgTextView.show()
        } else {
            torgTextView.gone()
        }
    }

    /**
     * All three views and the price drawable are reset first, because a reused holder may still
     * show the previous advert's discount or great price state.
     */
    private fun populateDiscountAndGreatPrice(advertisement: Advertisement) {
        greatPriceLabel.gone()
        greatPriceContainer.gone()
        oldPriceTextView.gone()
        priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        // Archived adverts show neither label. A great price advert shows only its label and skips
        // the discount path.
        if (isArchivedAdvert(advertisement)) {
            return
        }

        if (isGreatPriceAdvert(advertisement)) {
            greatPriceLabel.show()
            greatPriceContainer.show()
            return
        }

        // A discount needs both hasDiscount and an original price in the current currency. For
        // example, hasDiscount true but no original price for that currency leaves no drawable and
        // no old price.
        if (!hasDiscount(advertisement)) {
            return
        }

        if (!hasOriginalPrice(advertisement)) {
            return
        }

        priceTextView.setDrawableStart(R.drawable.ic_advert_list_low_price_label)

        oldPriceTextView.text = getOriginalPrice(advertisement)
        // OR-ing the flag keeps the view's existing paint flags and adds strike-through.
        oldPriceTextView.paintFlags = oldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        oldPriceTextView.show()
    }

    private fun populateRentTerms(advertisement: Advertisement) {
        // A false isRentTerms hides the rent price view whatever the rent data holds.
        if (!advertisement.isRentTerms) {
            rentPriceTextView.gone()
            return
        }
        if (advertisement.hasAdvertisementV2()) {
            populateRentTermsFromAdvertisementV2(advertisement)
        } else {
            populateRentTermsFromOldData(advertisement)
        }
    }

    private fun populateRentTermsFromOldData(advertisement: Advertisement) {
        val rentTerms = advertisement.rentTerms
        // With no rent terms or no minimum payment the rent price view is hidden.
        if (rentTerms.isEmpty()) {
            rentPriceTextView.gone()
            return
        }
        // If the delegate returns no minimum payment, the view is hidden and the method returns at
        // once.
        val minPayment = rentTermsDelegate.getMinPayment(rentTerms) ?: return rentPriceTextView.gone()
        rentPriceTextView.show()
        // The resource string is formatted with the rounded price and parsed as HTML, so markup in
        // it is rendered.
        rentPriceTextView.text = Html.fromHtml(
            resourceManager.getString(
                R.string.layout_item_adv_rent_terms_payment_month_sum_title,
                getRentRoundedPrice(minPayment),
            ),
        )
    }

    private fun populateRentTermsFromAdvertisementV2(advertisement: Advertisement) {
        if (!advertisement.hasAdvertisementV2()) {
            return
        }
        // The payment comes from the V2 data via its own delegate, not from rentTerms.
        val rentMonthPayment =
            rentTermsDelegateFromAdvertisementV2.getMonthPayment(advertisement.rentMonthPayFromAdvertisementV2)
        // A null monthly payment hides the rent price view.
        if (rentMonthPayment != null) {
            rentPriceTextView.show()
            rentPriceTextView.text = Html.fromHtml(
                resourceManager.getString(
                    R.string.layout_item_adv_rent_terms_payment_month_sum_title,
                    getRentRoundedPrice(rentMonthPayment),
                ),
            )
        } else {
            rentPriceTextView.gone()
        }
    }

    private fun getRentRoundedPrice(rentMonthPayment: Number): String {
        // The payment is cut to Long before formatting, so 1500.9 is shown as 1500. The per-month
        // suffix string is then appended to the symbol-formatted price.
        return AppUtils.getRoundedPriceWithSymbol(
            resourceManager,
            AppSettings.getCurrency(),
            rentMonthPayment.toLong(),
        ) + resourceManager.getString(R.string.layout_item_adv_rent_terms_payment_month_sum)
    }

    private fun populatePhoto(advertisement: Advertisement, @DrawableRes photoPlaceHolderRes: Int) {
        // A non-null AdvertisementV2 always wins, even if the old photos list is also filled.
        val advertisementV2 = advertisement.advertisementV2
        if (advertisementV2 != null) {
            populatePhotoFromAdvertisementV2(advertisementV2, photoPlaceHolderRes)
        } else {
            populatePhotoFromOldData(advertisement.photos, photoPlaceHolderRes)
        }
    }

    private fun populatePhotoFromAdvertisementV2(advertisementV2: AdvertisementV2, @DrawableRes photoPlaceHolderRes: Int) {
        // The old drawable is cleared first so a recycled row never flashes the previous advert's
        // photo while the new one loads.
        photoImageView.setImageDrawable(null)
        val photo = advertisementV2.photo
        // Branch order matters: an empty path shows the placeholder before moderation is checked,
        // and an unmoderated photo shows the moderation icon instead of loading.
        when {
            photo.path.isEmpty() -> handleEmptyPhoto(photoPlaceHolderRes)
            !photo.isModerated -> handlePhotoInModeration()
            photo.path.isNotEmpty() -> {
                // The count badge shows the size of the full V2 photos list, while only the cover
                // photo is loaded.
                val photosCount = advertisementV2.photos.size
                handlePhoto(photo.path, photoPlaceHolderRes, photosCount)
            }
        }
    }

    private fun populatePhotoFromOldData(photos: List<Photo>?, @DrawableRes photoPlaceHolderRes: Int) {
        photoImageView.setImageDrawable(null)
        when {
            // The first photo is used as the cover and its moderation flag decides the branch. The
            // smart cast lets photos[0] run here without a null check.
            photos.isNullOrEmpty() -> handleEmptyPhoto(photoPlaceHolderRes)
            !photos[0].isModerated -> handlePhotoInModeration()
            else -> handlePhoto(
                photoPath = photos[0].path,
                photoPlaceHolderRes = photoPlaceHolderRes,
                photosCount = photos.size,
            )
        }
    }

    private fun handleEmptyPhoto(photoPlaceHolderRes: Int) {
        photoCountTextView.gone()
        photoImageView.setImageResource(photoPlaceHolderRes)
    }

    private fun handlePhotoInModeration() {
        photoCountTextView.gone()
        photoImageView.setImageResource(R.drawable.ic_no_photo_moderation)
    }

    private fun handlePhoto(photoPath: String?, photoPlaceHolderRes: Int, photosCount: Int) {
        // A null path gets the same result as an empty photo list: the placeholder, with the count
        // hidden.
        if (photoPath == null) { // for save from crashes
            handleEmptyPhoto(photoPlaceHolderRes)
            return
        }

        val path = getMediumImageSizePath(photoPath)

        // The load is sent before the count is set, and both use this holder's photoImageView and
        // photoCountTextView.
        loadPhoto(path, photoPlaceHolderRes, photoImageView)
        val photosCountStr = photosCount.toString()
        setPhotosCount(photosCountStr)
    }

    private fun loadPhoto(path: String, @DrawableRes photoPlaceHolderRes: Int, imageView: ImageView) {
        // The placeholder is also the error image, so a failed load looks like an advert without a
        // photo. The corner radius is always read from photoImageView's resources, even when the
        // target is the block title icon.
        imageLoadManager.load(path)
            .placeholder(photoPlaceHolderRes)
            .errorResource(photoPlaceHolderRes)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(photoImageView.resources.getDimensionPixelSize(R.dimen.corner_radius_8x).toFloat())
            .progressListener(getDefaultImageLoadProgressListener(path, imageLoadStatusListener))
            .into(imageView)
    }

    /**
     * for middle image size use middle suffix - "-224x168"
     */
    private fun getMediumImageSizePath(photoPath: String): String {
        // For example, "a/b-full.jpg" becomes "a/b-224x168.jpg". A path without "-full." is
        // returned unchanged, and replace changes every match, not just the first.
        val originPhotoSuffix = "-full."
        val middlePhotoSuffix = "-224x168."
        return if (photoPath.contains(originPhotoSuffix)) {
            photoPath.replace(originPhotoSuffix, middlePhotoSuffix)
        } else {
            photoPath
        }
    }

    private fun setPhotosCount(photoCountText: String) {
        photoCountTextView.show()
        photoCountTextView.text = photoCountText
    }

    private fun populateDescription(builder: AdvertisementBuilder) {
        if (builder.advertisement.hasAdvertisementV2()) {
            populateDescriptionFromAdvertisementV2(builder)
        } else {
            populateDescriptionFromOldData(builder)
        }
    }

    private fun populateDescriptionFromOldData(builder: AdvertisementBuilder) {
        // Old parameter views are removed first; otherwise each rebind of a reused row would add
        // more.
        descriptionContainer.removeAllViews()
        builder.getInListDescriptionNewDesign(itemView.context).forEach { parametersIconData ->
            val parameterView = ParametersIconView(itemView.context)
            parameterView.setData(parametersIconData)
            descriptionContainer.addView(parameterView)
        }
    }

    private fun populateDescriptionFromAdvertisementV2(builder: AdvertisementBuilder) {
        if (!builder.advertisement.hasAdvertisementV2()) {
            return
        }
        descriptionContainer.removeAllViews()
        // runCatching swallows any exception from the builder or view creation. The container then
        // keeps only the views added before the failure, which may be none.
        runCatching {
            builder.getInListDescriptionNewDesignFromAdvertisementV2(itemView.context)
                .forEach { parametersIconData ->
                    val parameterView = ParametersIconView(itemView.context)
                    parameterView.setData(parametersIconData)
                    descriptionContainer.addView(parameterView)
                }
        }
    }

    private fun populateAdditionalInfoLabels(additionalInfoLabelIds: List<Int>) {
        // Each ID is a layout resource. It is inflated against the container without attaching, so
        // it gets the container's layout params and can be cast to MarginLayoutParams.
        additionalInfoContainer.removeAllViews()
        additionalInfoLabelIds.forEachIndexed { index, labelId ->
            val labelView = LayoutInflater.from(itemView.context).inflate(labelId, additionalInfoContainer, false)

            // Only the first label has no start margin. Three IDs give margins of 0, then
            // view_medium_margin, then view_medium_margin.
            if (index != 0) {
                val layoutParams = labelView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.view_medium_margin)
                labelView.layoutParams = layoutParams
            }

            additionalInfoContainer.addView(labelView)
        }
    }

    private fun populateDate(date: String) {
        dateTextView.text = date
    }

    private fun populateViewsCount(viewsCount: Long) {
        // -1 is treated as "no count" and hides the counter; any other value, 0 included, is
        // formatted and shown.
        if (viewsCount == -1L) {
            viewsCounterTextView.gone()
            return
        }
        viewsCounterTextView.text = AppUtils.getFormattedText(viewsCount.toString())
        viewsCounterTextView.show()
    }

    private fun populatePaidPackageBadges(badges: List<String>) {
        // The badge is hidden first. Only the last badge in the list is drawn, and nothing is
        // shown if the list is empty or the provider has no icon for it.
        paidPackageBadgeImageView.gone()
        val lastBadge = badges.lastOrNull() ?: return

        paidServiceIconProvider.getPaidPackageIcon(lastBadge)?.let {
            paidPackageBadgeImageView.show()
            paidPackageBadgeImageView.setImageResource(it)
        }
    }

    private fun populateArchive(storageId: Storage) {
        if (storageId == Storage.ARCHIVE) {
            archiveTextView.show()
        } else {
            archiveTextView.gone()
        }
    }

    private fun populateProlongView(
        advertId: Long,
        expireDateText: String?,
        isCriticalExpirationDate: Boolean,
    ) {
        // Before the stub is inflated there is no panel to hide. Once it is inflated the stub's
        // parent is null, and the kept panel is collapsed.
        if (isNeedToHideProlongView(expireDateText, isCriticalExpirationDate)) {
            if (prolongContainerViewStub.parent == null) {
                prolongContainerView?.gone()
            }
        } else {
            // The visibility event is sent on every bind that shows the panel, so scrolling the
            // same advert back into view sends it again.
            showProlongView(expireDateText)
            sendProlongAdvertEvent(advertId)
        }
    }

    private fun populateWithdrawalDate(
        storageId: Storage,
        updateAt: Date,
    ) {
        // Archive state overrides earlier steps in onBind: the views counter, date and bargaining
        // label shown by populateViewsCount, populateDate and populateTorg are hidden here, so
        // this step must stay after them.
        if (storageId == Storage.ARCHIVE) {
            withdrawalDateTextView.text = getFormattedWithdrawalDateText(updateAt)
            withdrawalDateTextView.show()
            viewsCounterTextView.gone()
            dateTextView.gone()
            torgTextView.gone()
        } else {
            // The non-archive branch shows the date again but leaves the counter and the
            // bargaining label to their own populate steps.
            dateTextView.show()
            withdrawalDateTextView.gone()
        }
    }

    private fun getFormattedWithdrawalDateText(date: Date): String {
        return try {
            // The date is formatted as day, full month name and year in the device's default
            // locale, then put into the resource template. Any exception here leaves the text
            // empty.
            val formattedDate = Utils.formatDate(date, "dd MMMM yyyy", Locale.getDefault())
            val title = resourceManager.getString(R.string.layout_search_results_advert_withdrawn_from_site_text)
            String.format(title, formattedDate)
        } catch (e: Exception) {
            ""
        }
    }

    private fun isNeedToHideProlongView(expireDateText: String?, isCriticalExpirationDate: Boolean): Boolean {
        // The panel appears only when all three hold: a non-empty notice text, the main list type
        // and a critical expiry date.
        return expireDateText.isNullOrEmpty()
                || advertListType != AdvertListType.MainAdvertListType
                || !isCriticalExpirationDate
    }

    private fun showProlongView(expireDateText: String?) {
        // The first call inflates the stub; later calls just show the kept panel again.
        if (prolongContainerView == null) {
            inflateProlongView()
        } else {
            prolongContainerView?.show()
        }
        prolongTextView?.text = expireDateText
        // The container's click listener is cleared and only the button gets one. A button tap
        // reaches onClick's default branch and is reported as onAdvertItemClicked with the button
        // view.
        prolongContainerView?.setOnClickListener(null)
        prolongButtonView?.setOnClickListener(this)
    }

    private fun addInflatedViewToBarrierReferenceIds() {
        val barrier = itemView.findViewById<Barrier>(R.id.layout_item_advert_list_barrier)
        // The inflated panel's ID is appended to the barrier's references so the barrier now
        // accounts for it. This runs once per holder, because inflation happens only once.
        val referencedIds = barrier.referencedIds.toMutableList()
        referencedIds.add(R.id.item_search_results_advert_prolong_view)
        barrier.referencedIds = referencedIds.toIntArray()
    }

    private fun inflateProlongView() {
        // ViewStub.inflate can run only once per stub; the null check in showProlongView stops a
        // second call.
        prolongContainerViewStub.inflate()
        prolongContainerView = itemView.findViewById(
            R.id.item_search_results_advert_prolong_view,
        )
        prolongTextView = itemView.findViewById(
            R.id.layout_search_results_advert_prolong_view_title,
        )
        prolongButtonView = itemView.findViewById(
            R.id.layout_search_results_advert_prolong_view_button,
        )
        addInflatedViewToBarrierReferenceIds()
    }

    private fun sendProlongAdvertEvent(advertId: Long) {
        prolongViewVisibilityListener?.onProlongViewVisible(advertId)
    }

    private fun populateCreditDetails(
        title: String,
        value: String
    ) {
        if (!isAutoCarCreditEnabled()) {
            return
        }

        creditDetailsContainer.show()

        val titleView: TextView =
            itemView.findViewById(R.id.layout_item_auto_car_advert_list_credit_details_title)
        val valueView: TextView =
            itemView.findViewById(R.id.layout_item_auto_car_advert_list_credit_details_value)
        // The title is padded with one space on each side before it is set.
        titleView.text = " $title "
        valueView.text = value
    }

    private fun hideCreditDetails() {
        creditDetailsContainer.gone()
    }

    /**
     * The switch is a boolean read from the Fetcher on every bind, so a changed value applies on
     * the next rebind.
     */
    private fun isAutoCarCreditEnabled(): Boolean = fetcher.getBoolean("is_advert_credit_enabled_v2")

    private fun isArchivedAdvert(advertisement: Advertisement): Boolean {
        return advertisement.storageId == Storage.ARCHIVE
    }

    private fun isGreatPriceAdvert(advertisement: Advertisement): Boolean {
        // A null flag counts as false, so an advert without the field never gets the great price
        // label.
        return advertisement.isGreatPrice ?: false
    }

    private fun hasDiscount(advertisement: Advertisement): Boolean {
        return advertisement.hasDiscount ?: false
    }

    private fun hasOriginalPrice(advertisement: Advertisement): Boolean {
        // Checks the original price only in the current AppSettings currency; prices in other
        // currencies do not count.
        return advertisement.originalPrice?.forCurrency(AppSettings.getCurrency()) != null
    }

    private fun getOriginalPrice(advertisement: Advertisement): String? {
        return AppUtils.getRoundedOriginalPriceWithSymbol(
            advertisement,
            AppSettings.getCurrency(),
            resourceManager,
        )
    }

    private fun populateBlockTitle(titleBlock: TitleBlock?) {
        // A null block hides the title, subtitle and icon together.
        if (titleBlock == null) {
            blockTitle.gone()
            blockSubTitle.gone()
            blockTitleIcon.gone()
            return
        }
        if (titleBlock.title.isNotEmpty()) {
            // Flag 0 parses the HTML in legacy mode, so tags in the title and subtitle are
            // rendered.
            blockTitle.text = Html.fromHtml(titleBlock.title, 0)
            blockTitle.show()
        } else {
            blockTitle.gone()
        }

        if (titleBlock.subTitle.isNotEmpty()) {
            blockSubTitle.text = Html.fromHtml(titleBlock.subTitle, 0)
            blockSubTitle.show()
        } else {
            blockSubTitle.gone()
        }

        // The icon is shown only when both the icon URL and the title are non-empty, so a
        // subtitle-only block has no icon. The fire drawable is both placeholder and error image.
        if (titleBlock.iconUrl.isEmpty() || titleBlock.title.isEmpty()) {
            blockTitleIcon.gone()
            return
        }
        loadPhoto(titleBlock.iconUrl, R.drawable.ic_fire, blockTitleIcon)
        blockTitleIcon.show()
    }

    /**
     * Step order matters: the discount step runs after populatePrice because it resets the price
     * drawable, and the withdrawal step runs after the date, views and bargaining steps because it
     * overrides their visibility for archived adverts.
     */
    override fun onBind(item: AdvertListItemViewData) {
        populateNewestAdvertTitle(item.advertisementBuilder.advertisement.newestBadgeText)
        populateTitle(item.advertisementBuilder.getTitle(itemView.context))
        populateFavorite(item.advertisementBuilder.isFavorite)
        populatePrice(item.advertisementBuilder.advertisement)
        populateTorg(item.advertisementBuilder.advertisement)
        populateDiscountAndGreatPrice(item.advertisementBuilder.advertisement)
        populateRentTerms(item.advertisementBuilder.advertisement)
        populatePhoto(item.advertisementBuilder.advertisement, item.placeholderResId)
        populatePaidPackageBadges(item.advertisementBuilder.badges)
        populateDescription(item.advertisementBuilder)
        populateAdditionalInfoLabels(item.additionalInfoBlockIdsNewDesign)
        populateDate(item.advertisementBuilder.addDate)
        populateViewsCount(item.advertisementBuilder.advertisement.views)
        populateArchive(item.advertisementBuilder.advertisement.storageId)
        populateProlongView(
            item.advertisementBuilder.advertisement.id,
            item.advertisementBuilder.getExpirationNoticeText(itemView.context),
            item.advertisementBuilder.isExpiryDateCritical(),
        )
        populateWithdrawalDate(
            item.advertisementBuilder.advertisement.storageId,
            item.advertisementBuilder.advertisement.updatedAtDate,
        )
        // Only the first credit detail is shown; an empty list hides the container.
        val creditDetails = item.advertisementBuilder.advertisement.briefCreditDetails
        if (creditDetails.isEmpty()) {
            hideCreditDetails()
        } else {
            populateCreditDetails(creditDetails.first().title, creditDetails.first().value)
        }
        populateBlockTitle(item.titleBlock)
        // Click listeners are set last, after all views have their data for this item.
        setOnClickListeners()
    }

    /**
     * This must be called before onBind for the prolong panel to show; a change takes effect on
     * the next bind.
     */
    fun setAdvertListType(advertListType: AdvertListType) {
        this.advertListType = advertListType
    }

    fun setOnAdvertItemClickListener(listener: OnAdvertItemClickListener) {
        itemClickListener = listener
    }

    fun setProlongViewVisibilityListener(listener: ProlongViewVisibilityListener) {
        prolongViewVisibilityListener = listener
    }

    override fun onRecycle() {
        // The listener and both click handlers are cleared so a recycled row cannot report clicks
        // for its old position; onBind sets the handlers again.
        super.onRecycle()
        itemClickListener = null
        favoriteIconImageView.setOnClickListener(null)
        itemView.setOnClickListener(null)
    }

    override fun onClick(view: View) {
        // Dispatches by view ID. The favorite icon has its own branch, and anything else, such as
        // the row itself or the prolong button, is reported as an item click.
        when (view.id) {
            favoriteIconImageView.id -> {
                // The animation runs only when adding. The icon's state is then flipped locally
                // before the listener is told, so the row updates without waiting for the owner.
                if (!favoriteIconImageView.isSelected) {
                    addToFavoriteAnimator.animateAddToFavorite(view)
                }
                populateFavorite(!favoriteIconImageView.isSelected)
                itemClickListener?.onFavoriteIconClicked(adapterPosition)
            }

            else -> {
                itemClickListener?.onAdvertItemClicked(adapterPosition, view)
            }
        }
    }
}
