/*
 * Binds one advert list item onto a reused card view. onBind passes each field from the item's
 * AdvertisementBuilder through its own populate step, and each step shows, hides or fills one
 * view. Photos, descriptions and rent terms come from AdvertisementV2 when it is present and from
 * the older Advertisement fields otherwise. The views are looked up once in init. The prolong
 * block is inflated from a ViewStub the first time it is needed, and its view is then added to a
 * constraint Barrier. Clicks go to OnAdvertItemClickListener with adapterPosition, and onRecycle
 * clears the click wiring, which is why onBind attaches it again on every bind.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.imageload.listeners.getDefaultImageLoadProgressListener
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener
import kz.albevo.sdk.util.domain.global.application.ResourceManager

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

/**
 * The holder is its own View.OnClickListener, so one onClick method serves the whole card, the
 * favorite icon and the prolong button. It implements KoinComponent so that it can inject the paid
 * package icon provider. favoriteAnimationAnalytics is optional and is only passed on to the
 * favorite animator.
 */
class AdvertViewHolder(
    view: View,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val resourceManager: ResourceManager,
    private val rentTermsDelegate: RentTermsDelegate,
    private val rentTermsDelegateFromAdvertisementV2: RentTermsDelegateFromAdvertisementV2,
    private val imageLoadStatusListener: ImageLoadStatusListener,
    private val favoriteAnimationAnalytics: FavoriteAnimationAnalytics? = null
) : BaseItemViewHolder<AdvertListItemViewData, BaseViewHolder.OnHolderClickListener>(view), View.OnClickListener, KoinComponent {

    /**
     * The animator is created lazily, on the first click that adds the advert to favorites.
     */
    private val addToFavoriteAnimator: DefaultAddToFavoriteAnimator by lazy {
        DefaultAddToFavoriteAnimator(favoriteAnimationAnalytics)
    }

    /**
     * Koin resolves this dependency lazily with a named qualifier, on its first use in
     * populatePaidPackageBadges.
     */
    private val paidServiceIconProvider: PaidPackageIconProvider by inject(
        qualifier = named("paid_package_default_icon_provider")
    )

    /**
     * This stays null until setAdvertListType is called. Any value other than MainAdvertListType,
     * including null, keeps the prolong view hidden.
     */
    private var advertListType: AdvertListType? = null

    /**
     * These fields are all assigned in initViews, which init calls, so they are set before any
     * bind or click can happen.
     */
    private lateinit var newAdvertTitleTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var priceTextView: TextView
    private lateinit var photoImageView: ImageView
    private lateinit var paidPackageBadgeImageView: ImageView
    private lateinit var favoriteIconImageView: ImageView
    private lateinit var archiveTextView: TextView
    private lateinit var rentPriceTextView: TextView
    private lateinit var photoCountTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var regionTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var viewsCounterTextView: TextView
    private lateinit var additionalInfoContainer: LinearLayout
    private lateinit var prolongContainerViewStub: ViewStub
    private lateinit var blockSubTitle: TextView
    private lateinit var blockTitle: TextView
    private lateinit var blockTitleIcon: ImageView

    /**
     * onRecycle clears this listener. Clicks on a recycled holder are dropped until
     * setOnAdvertItemClickListener is called again.
     */
    private var itemClickListener: OnAdvertItemClickListener? = null
    private var prolongViewVisibilityListener: ProlongViewVisibilityListener? = null

    /**
     * These stay null until the prolong ViewStub is inflated. After that they keep pointing at the
     * inflated views for the rest of this holder's life.
     */
    private var prolongTextView: TextView? = null
    private var prolongButtonView: View? = null
    private var prolongContainerView: View? = null

    init {
        initViews()
    }

    /**
     * The holder is reused, so every populate step sets its view's state both ways and nothing
     * from the previous item stays visible. Click listeners are attached last because onRecycle
     * removes them.
     */
    override fun onBind(item: AdvertListItemViewData) {
        populateArchive(item.advertisementBuilder.advertisement.storageId)
        populateNewestAdvertTitle(item.advertisementBuilder.advertisement.newestBadgeText)
        populateTitle(item.advertisementBuilder.getTitle(itemView.context))
        populatePrice(item.advertisementBuilder.advertisement)
        populateRentTerms(item.advertisementBuilder.advertisement)
        populateDescription(item.advertisementBuilder)
        populatePhoto(item.advertisementBuilder.advertisement, item.placeholderResId)
        populatePaidPackageBadges(item.advertisementBuilder.badges)
        populateRegion(item.advertisementBuilder.region)
        populateAdditionalInfoLabels(item.additionalInfoBlockIds)
        populateDate(item.advertisementBuilder.addDate)
        populateViewsCount(item.advertisementBuilder.advertisement.views)
        populateFavorite(item.advertisementBuilder.isFavorite)
        populateProlongView(
            advertId = item.advertisementBuilder.advertisement.id,
            expireDateText = item.advertisementBuilder.getExpirationNoticeText(itemView.context),
            isCriticalExpirationDate = item.advertisementBuilder.isExpiryDateCritical,
        )
        populateBlockTitle(item.titleBlock)
        setOnClickListeners()
    }

    /**
     * The icon's isSelected flag holds the current favorite state. When it is false, this click
     * adds the advert, so the animation plays. The state is flipped locally before the listener is
     * told. For example, isSelected false means the animation runs, populateFavorite(true) shows
     * the filled heart, and then onFavoriteIconClicked fires. Any other view, the card or the
     * prolong button, is passed to onAdvertItemClicked so the listener can tell which one was
     * tapped.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.layout_item_advert_list_favorite_icon) {
            if (!favoriteIconImageView.isSelected) {
                addToFavoriteAnimator.animateAddToFavorite(view)
            }

            populateFavorite(!favoriteIconImageView.isSelected)
            itemClickListener?.onFavoriteIconClicked(adapterPosition)
        } else {
            itemClickListener?.onAdvertItemClicked(adapterPosition, view)
        }
    }

    /**
     * Removes the item listener and the card and favorite click handlers, so a recycled view
     * cannot report clicks for an item it no longer shows.
     */
    override fun onRecycle() {
        super.onRecycle()
        itemClickListener = null
        favoriteIconImageView.setOnClickListener(null)
        itemView.setOnClickListener(null)
    }

    private fun initViews() {
        newAdvertTitleTextView = itemView.findViewById(R.id.layout_item_advert_list_newest_advert_title)
        titleTextView = itemView.findViewById(R.id.layout_item_advert_list_adv_title)
        priceTextView = itemView.findViewById(R.id.layout_item_advert_list_price)
        photoImageView = itemView.findViewById(R.id.layout_item_advert_list_photo)
        paidPackageBadgeImageView = itemView.findViewById(R.id.layout_item_advert_list_paid_package_badge)
        favoriteIconImageView = itemView.findViewById(R.id.layout_item_advert_list_favorite_icon)
        archiveTextView = itemView.findViewById(R.id.layout_item_advert_list_in_archive_text)
        rentPriceTextView = itemView.findViewById(R.id.layout_item_advert_list_rent_price)
        photoCountTextView = itemView.findViewById(R.id.layout_item_advert_list_photo_count)
        descriptionTextView = itemView.findViewById(R.id.layout_item_advert_list_description)
        regionTextView = itemView.findViewById(R.id.layout_item_advert_list_region_title)
        dateTextView = itemView.findViewById(R.id.layout_item_advert_list_date)
        viewsCounterTextView = itemView.findViewById(R.id.layout_item_advert_list_view_count)
        additionalInfoContainer = itemView.findViewById(R.id.layout_item_advert_list_additional_info_container)
        prolongContainerViewStub = itemView.findViewById(R.id.layout_item_advert_list_prolong_view_stub)
        blockTitle = itemView.findViewById(R.id.layout_item_advert_list_block_title)
        blockSubTitle = itemView.findViewById(R.id.layout_item_advert_list_block_sub_title)
        blockTitleIcon = itemView.findViewById(R.id.layout_item_advert_list_block_title_icon)
    }

    private fun setOnClickListeners() {
        itemView.setOnClickListener(this)
        favoriteIconImageView.setOnClickListener(this)
    }

    /**
     * Each id is a layout resource that is inflated into the container. Old labels are removed
     * first because the container is reused between binds. Only labels after the first get a start
     * margin. For example, with ids [a, b, c], the margin of a is left as inflated and b and c get
     * view_medium_margin. Inflating with the container as root but without attaching it gives the
     * view LinearLayout params, which is what makes the MarginLayoutParams cast work.
     */
    private fun populateAdditionalInfoLabels(additionalInfoLabelIds: List<Int>) {
        additionalInfoContainer.removeAllViews()
        additionalInfoLabelIds.forEachIndexed { index: Int, labelId ->
            val view = LayoutInflater.from(itemView.context).inflate(labelId, additionalInfoContainer, false)
            if (index != 0) {
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = itemView.context.resources.getDimensionPixelSize(R.dimen.view_medium_margin)
                view.layoutParams = layoutParams
            }
            additionalInfoContainer.addView(view)
        }
    }

    /**
     * Hiding only matters once the stub has been inflated. Before that, there is nothing to hide
     * and the stub itself stays in place. When the view is shown, the visibility listener is
     * notified on every such bind, not only the first.
     */
    private fun populateProlongView(advertId: Long, expireDateText: String?, isCriticalExpirationDate: Boolean) {
        if (isNeedToHideProlongView(expireDateText, isCriticalExpirationDate)) {
            // A stub without a parent has already been inflated
            if (prolongContainerViewStub.parent == null) {
                prolongContainerView?.gone()
            }
        } else {
            showProlongView(expireDateText)
            sendProlongAdvertEvent(advertId)
        }
    }

    /**
     * Title and subtitle are parsed as HTML with flags 0 and are hidden separately when empty. The
     * icon is shown only when both the icon URL and the title are non-empty, and ic_fire serves as
     * its placeholder and error image.
     */
    private fun populateBlockTitle(titleBlock: TitleBlock?) {
        if (titleBlock == null) {
            blockTitle.gone()
            blockSubTitle.gone()
            blockTitleIcon.gone()
        } else {
            if (titleBlock.title.isNotEmpty()) {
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

            if (titleBlock.iconUrl.isNotEmpty() && titleBlock.title.isNotEmpty()) {
                loadPhoto(titleBlock.iconUrl, R.drawable.ic_fire, blockTitleIcon)
                blockTitleIcon.show()
            } else {
                blockTitleIcon.gone()
            }
        }
    }

    /**
     * The view is shown only when all three hold: the expiry text is non-empty, the list type is
     * MainAdvertListType, and the expiry is critical. A non-critical expiry, or any other list
     * type, hides it even when the text is present.
     */
    private fun isNeedToHideProlongView(expireDateText: String?, isCriticalExpirationDate: Boolean): Boolean =
        expireDateText.isNullOrEmpty() || advertListType != AdvertListType.MainAdvertListType || !isCriticalExpirationDate

    /**
     * The first call inflates the stub, and inflating makes the view visible. Later calls just
     * show the existing view. The container itself gets no click handler, so only the button
     * reaches onClick, and from there onAdvertItemClicked.
     */
    private fun showProlongView(expireDateText: String?) {
        if (prolongContainerView == null) {
            inflateProlongView()
        } else {
            prolongContainerView?.show()
        }
        prolongTextView?.text = expireDateText
        prolongContainerView?.setOnClickListener(null)
        prolongButtonView?.setOnClickListener(this)
    }

    /**
     * The inflated view's id is added to the Barrier so that constraints tied to the Barrier take
     * the prolong block into account. This runs once per holder, because inflation only happens
     * while prolongContainerView is null.
     */
    private fun addInflatedViewToBarrierReferenceIds() {
        val barrier: Barrier = itemView.findViewById(R.id.layout_item_advert_list_barrier)
        val referencedIds = barrier.referencedIds.toMutableList()
        referencedIds.add(R.id.item_search_results_advert_prolong_view)
        barrier.referencedIds = referencedIds.toIntArray()
    }

    /**
     * A ViewStub can be inflated only once. The null check in showProlongView makes sure this is
     * reached only the first time.
     */
    private fun inflateProlongView() {
        prolongContainerViewStub.inflate()
        prolongContainerView = itemView.findViewById(R.id.item_search_results_advert_prolong_view)
        prolongTextView = itemView.findViewById(R.id.layout_search_results_advert_prolong_view_title)
        prolongButtonView = itemView.findViewById(R.id.layout_search_results_advert_prolong_view_button)
        addInflatedViewToBarrierReferenceIds()
    }

    private fun sendProlongAdvertEvent(advertId: Long) {
        prolongViewVisibilityListener?.onProlongViewVisible(advertId)
    }

    /**
     * The archive label appears only for adverts whose storage is Storage.ARCHIVE.
     */
    private fun populateArchive(storage: Storage) {
        if (storage == Storage.ARCHIVE) {
            archiveTextView.show()
        } else {
            archiveTextView.gone()
        }
    }

    private fun populateNewestAdvertTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            newAdvertTitleTextView.gone()
        } else {
            newAdvertTitleTextView.text = title
            newAdvertTitleTextView.show()
        }
    }

    private fun populateTitle(title: String) {
        val layoutParams = titleTextView.layoutParams as ConstraintLayout.LayoutParams
        titleTextView.layoutParams = layoutParams
        titleTextView.text = title
    }

    /**
     * The price is hidden when AppUtils reports it unavailable. Otherwise it is rounded and
     * formatted in the currency currently set in AppSettings.
     */
    private fun populatePrice(advertisement: Advertisement) {
        val base = AppSettings.getCurrency()
        if (!AppUtils.isAdvertisementPriceAvailable(advertisement)) {
            priceTextView.gone()
            return
        }

        priceTextView.show()
        priceTextView.text = AppUtils.getRoundedPriceWithSymbol(advertisement, base, resourceManager)
    }

    /**
     * Rent text appears only for adverts flagged isRentTerms. The monthly figure comes from
     * AdvertisementV2 when it is attached and from the legacy rentTerms list otherwise.
     */
    private fun populateRentTerms(advertisement: Advertisement) {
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

    /**
     * An empty terms list or a null minimum payment hides the text. Otherwise the delegate's
     * minimum payment is put into an HTML string resource.
     */
    private fun populateRentTermsFromOldData(advertisement: Advertisement) {
        val availableRentTerms = advertisement.rentTerms
        if (availableRentTerms.isEmpty()) {
            rentPriceTextView.gone()
            return
        }
        val minimumPayment = rentTermsDelegate.getMinPayment(availableRentTerms)
        // A null minimum payment hides the rent text.
        if (minimumPayment == null) rentPriceTextView.gone()
        minimumPayment?.let { price ->
            rentPriceTextView.show()
            val rentPriceText = Html.fromHtml(
                resourceManager.getString(
                    R.string.layout_item_adv_rent_terms_payment_month_sum_title, getRentRoundedPrice(price)
                )
            )
            rentPriceTextView.text = rentPriceText
        }
    }

    /**
     * The V2 check is repeated here so the method returns quietly if it is called without V2 data.
     * A null monthly payment from the delegate hides the text.
     */
    private fun populateRentTermsFromAdvertisementV2(advertisement: Advertisement) {
        if (!advertisement.hasAdvertisementV2()) return
        val rentMonthPay = advertisement.getRentMonthPayFromAdvertisementV2()
        val monthlyPayment = rentTermsDelegateFromAdvertisementV2.getMonthPayment(rentMonthPay)
        if (monthlyPayment == null) rentPriceTextView.gone()
        monthlyPayment?.let { price ->
            rentPriceTextView.show()
            val rentPriceText = Html.fromHtml(
                resourceManager.getString(
                    R.string.layout_item_adv_rent_terms_payment_month_sum_title, getRentRoundedPrice(price)
                )
            )
            rentPriceTextView.text = rentPriceText
        }
    }

    /**
     * A non-null advertisementV2 takes priority, and the legacy photo list is used only when it is
     * absent.
     */
    private fun populatePhoto(advertisement: Advertisement, placeholderResId: Int) {
        val advertisementV2: AdvertisementV2? = advertisement.advertisementV2
        if (advertisementV2 != null) {
            populatePhotoFromAdvertisementV2(advertisementV2, placeholderResId)
        } else {
            populatePhotoFromOldData(advertisement.photos, placeholderResId)
        }
    }

    /**
     * The old drawable is cleared first so the previous item's image does not show while the new
     * one loads. An empty path shows the caller's placeholder, and an unmoderated photo shows the
     * moderation icon. Otherwise the main photo loads and the badge shows the size of the V2 photo
     * list.
     */
    private fun populatePhotoFromAdvertisementV2(advertisementV2: AdvertisementV2, placeholderResId: Int) {
        photoImageView.setImageDrawable(null)
        val advertisementV2Photo = advertisementV2.photo
        if (advertisementV2Photo.path.isEmpty()) {
            handleEmptyPhoto(placeholderResId)
        } else if (!advertisementV2Photo.isModerated) {
            handlePhotoInModeration()
        } else if (advertisementV2Photo.path.isNotEmpty()) {
            val photosCount = advertisementV2.photos.size
            handlePhoto(advertisementV2Photo.path, placeholderResId, photosCount)
        }
    }

    /**
     * Only the first photo is shown, but the badge counts the whole list. For example, five photos
     * with a moderated first one load that photo and show "5". An unmoderated first photo shows
     * the moderation icon and hides the count.
     */
    private fun populatePhotoFromOldData(photos: List<Photo>?, placeholderResId: Int) {
        photoImageView.setImageDrawable(null)
        if (!photos.isNullOrEmpty()) {
            val firstPhoto = photos[0]
            if (!firstPhoto.isModerated) {
                handlePhotoInModeration()
            } else {
                handlePhoto(firstPhoto.path, placeholderResId, photos.size)
            }
        } else {
            handleEmptyPhoto(placeholderResId)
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
     * A null path falls back to the placeholder and hides the count, the same as having no photo
     * at all.
     */
    private fun handlePhoto(path: String?, placeholderResId: Int, photoCount: Int) {
        if (path == null) {
            handleEmptyPhoto(placeholderResId)
        } else {
            val mediumSizePhotoPath = getMediumImageSizePath(path)
            loadPhoto(mediumSizePhotoPath, placeholderResId, photoImageView)
            setPhotosCount(photoCount.toString())
        }
    }

    /**
     * The caller's placeholder is used both while loading and on error. Images are center-cropped
     * with rounded corners, and the corner radius comes from photoImageView's resources even when
     * the target is the block title icon. Load progress is reported to imageLoadStatusListener.
     */
    private fun loadPhoto(path: String, placeholderResId: Int, targetView: ImageView) {
        imageLoadManager.load(path)
            .placeholder(placeholderResId)
            .errorResource(placeholderResId)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(photoImageView.resources.getDimensionPixelSize(R.dimen.corner_radius_8x).toFloat())
            .progressListener(getDefaultImageLoadProgressListener(path, imageLoadStatusListener))
            .into(targetView)
    }

    /**
     * A full-size path is turned into the 224x168 variant. For example, "car-full.jpg" becomes
     * "car-224x168.jpg". Paths without "-full." are returned unchanged. replace changes every
     * match, not only the first.
     */
    private fun getMediumImageSizePath(photoPath: String): String {
        return if (!photoPath.contains("-full.")) {
            photoPath
        } else {
            photoPath.replace("-full.", "-224x168.")
        }
    }

    private fun setPhotosCount(photoCountText: String) {
        photoCountTextView.show()
        photoCountTextView.text = photoCountText
    }

    /**
     * The amount is truncated to a Long before formatting, so 1500.9 is shown as 1500. The monthly
     * suffix string is then appended.
     */
    private fun getRentRoundedPrice(rentPrice: Number): String {
        return AppUtils.getRoundedPriceWithSymbol(resourceManager, AppSettings.getCurrency(), rentPrice.toLong()) +
            resourceManager.getString(R.string.layout_item_adv_rent_terms_payment_month_sum)
    }

    private fun populateDescription(builder: AdvertisementBuilder) {
        if (builder.advertisement.hasAdvertisementV2()) {
            populateDescriptionFromAdvertisementV2(builder)
        } else {
            populateDescriptionFromOldData(builder)
        }
    }

    /**
     * When V2 has no description, the text is set to an empty string so the reused view does not
     * keep the previous item's text.
     */
    private fun populateDescriptionFromAdvertisementV2(builder: AdvertisementBuilder) {
        descriptionTextView.text = builder.advertisement.advertisementV2?.description ?: ""
    }

    private fun populateDescriptionFromOldData(builder: AdvertisementBuilder) {
        descriptionTextView.text = getDescription(builder)
    }

    /**
     * There are three cases. If both the year and the description are non-empty, the result is
     * "year, description" with the description's first character lowercased. If the description is
     * empty, a description is generated. The final branch returns the description as it is, and it
     * is reached only when the year is empty.
     */
    private fun getDescription(builder: AdvertisementBuilder): String {
        val yearWithSymbol = builder.getYearWithSymbol(resourceManager)
        var description = builder.descriptionInList
        description = if (hasGeneratedDescriptionWithYear(yearWithSymbol, description)) {
            getGeneratedDescriptionWithYear(yearWithSymbol, description)
        } else if (description.isNullOrEmpty()) {
            generateDescription(builder)
        } else {
            description
        }
        return description
    }

    private fun hasGeneratedDescriptionWithYear(
        year: String,
        description: String?
    ): Boolean = year.isNotEmpty() && !description.isNullOrEmpty()

    /**
     * The caller guarantees a non-empty description, so description[0] exists. replaceFirst with
     * ignoreCase false swaps only the first occurrence of that character, which is the one at
     * index 0. For example, a description of "Good condition" becomes "good condition" after the
     * year and a comma.
     */
    private fun getGeneratedDescriptionWithYear(year: String, description: String?) =
        "$year, ${description?.replaceFirst(
            description[0],
            description[0].lowercaseChar(),
            false,
        )}"

    /**
     * The builder's in-list description and its text are joined with a single space.
     */
    private fun generateDescription(builder: AdvertisementBuilder): String {
        return StringBuilder(builder.getInListDescription(itemView.context)).append(" ${builder.text}").toString()
    }

    private fun populateRegion(regionName: String) {
        regionTextView.text = regionName
    }

    private fun populateDate(date: String) {
        dateTextView.text = date
    }

    /**
     * -1 marks a missing count and hides the counter. Zero is still shown, as "0".
     */
    private fun populateViewsCount(viewsCount: Long) {
        if (viewsCount == -1L) {
            viewsCounterTextView.gone()
        } else {
            viewsCounterTextView.text = viewsCount.toString()
            viewsCounterTextView.show()
        }
    }

    /**
     * The badge is hidden first, and only the last badge in the list is considered. For example,
     * badges ["a", "b"] look up only "b". If the provider has no icon for it, the badge stays
     * hidden.
     */
    private fun populatePaidPackageBadges(badges: List<String>) {
        paidPackageBadgeImageView.gone()
        val lastBadge = badges.lastOrNull() ?: return
        val paidPackageIcon: Int? = paidServiceIconProvider.getPaidPackageIcon(lastBadge)
        if (paidPackageIcon != null) {
            paidPackageBadgeImageView.show()
            paidPackageBadgeImageView.setImageResource(paidPackageIcon)
        }
    }

    /**
     * isSelected holds the favorite state that onClick reads later, and the heart image is
     * switched to match it.
     */
    private fun populateFavorite(isFavoriteAdvert: Boolean) {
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

    /**
     * The list type is read in isNeedToHideProlongView during onBind, so a change takes effect at
     * the next bind.
     */
    fun setAdvertListType(advertListType: AdvertListType) {
        this.advertListType = advertListType
    }

    fun setOnAdvertItemClickListener(onAdvertItemClickListener: OnAdvertItemClickListener) {
        itemClickListener = onAdvertItemClickListener
    }

    /**
     * The listener is called with the advert id each time a bind shows the prolong view, so the
     * same advert can be reported more than once.
     */
    fun setProlongViewVisibilityListener(prolongViewVisibilityListener: ProlongViewVisibilityListener) {
        this.prolongViewVisibilityListener = prolongViewVisibilityListener
    }
}
