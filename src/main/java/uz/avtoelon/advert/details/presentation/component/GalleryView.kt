/*
 * Shows an advert's photos in a swipeable pager with an "n/total" counter, or a no-photo
 * placeholder when there are none. The host must call initView to attach a GalleryViewController
 * and setData to fill the pager. setData builds a PhotoAdapter from the component data plus
 * Koin-injected ad and image-loading helpers, and the page listener then passes each selection to
 * the controller and refreshes the counter. Whether a banner page is shown depends on a remote
 * boolean flag and the pro status, and it adds one to the displayed total. The selected page
 * survives state restore through a small saved-state class.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.ViewRemover

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerAdConfig
import uz.avtoelon.ads.banner.BannerAdsFactory
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd
import uz.avtoelon.advert.details.presentation.GalleryViewController
import uz.avtoelon.advert.details.presentation.model.GalleryComponentData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.image.gallery.PhotoAdapter
import uz.avtoelon.ui.fragment.PhotoAdapterViewData

private const val PLUS_SYMBOL = "+"
private const val EMPTY_STRING = ""
private const val COUNTER_TEXT_FORMAT = "%d/%s"
private const val OPACITY_VALUE = 0.08f
private const val FIRST_PHOTO_INDEX = 0
private const val IMAGE_POSITION_OFFSET = 1
/**
 * Number of ad banner pages added to the displayed total when a banner is shown.
 */
const val BANNERS_COUNT = 1

class GalleryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), PhotoAdapter.ImageClickedListener, KoinComponent {

    /**
     * Set by initView and cleared on detach; every call on it is null-safe, so events before
     * initView or after detach are dropped.
     */
    private var galleryController: GalleryViewController? = null

    private val galleryViewPager: ViewPager
    private val counterTextView: TextView
    private val emptyView: View
    private val progressBar: View
    private val gradientView: View

    private var galleryAdapter: PhotoAdapter? = null
    /**
     * Photo count from the last setData with photos; the banner page is not included.
     */
    private var photoCount = 0
    /**
     * Decided once per setData and read by getTotalCountWithAdBanners when the counter is redrawn.
     */
    private var shouldShowAdBanner = false
    private val onPhotoPositionChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Each selection reports the page and photo count to the controller, redraws the counter
        // from the pager's current item, and changes the background on the first call only.
        override fun onPageSelected(position: Int) {
            galleryController?.onPhotoScrolled(position, photoCount, isAdsEnabled())
            updatePhotoCount(photoCount)
            clearGalleryBackground()
        }
    }

    /**
     * Koin resolves the banner config under the "banner_gallery_ads" qualifier.
     */
    private val bannerAdConfig: BannerAdConfig by inject(named("banner_gallery_ads"))
    private val bannerAdsFactory: BannerAdsFactory<YandexBannerAd> by inject()

    private val imageLoadManager: ImageLoaderRequestFactory = ImageLoadManager.with(this)
    /**
     * Koin passes "advert-details" as the logger's construction parameter.
     */
    private val imageLoadLogger: ImageLoadLogger by inject { parametersOf("advert-details") }

    private val viewRemover: ViewRemover by inject()

    /**
     * One-shot flag: true until the first page selection sets the pager background.
     */
    private var shouldChangeBackgroundResource: Boolean = true

    init {
        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_item_advert_details_gallery,
            this,
            true
        )
        galleryViewPager = rootView.findViewById(R.id.layout_item_advert_details_gallery_view_pager)
        counterTextView = rootView.findViewById(R.id.fragment_advert_details_text_view_photo_count)
        emptyView = rootView.findViewById(R.id.layout_item_advert_details_gallery_empty_view)
        progressBar = emptyView.findViewById(R.id.layout_item_photo_progress)

        gradientView = rootView.findViewById(R.id.layout_item_advert_details_gallery_gradient)
        // The gradient overlay is kept at 8% opacity.
        gradientView.alpha = OPACITY_VALUE
    }

    override fun onImageClicked(photoAdapterViewData: PhotoAdapterViewData) {
        galleryController?.onPhotoClicked(photoAdapterViewData)
    }

    /**
     * After detach the view stops forwarding clicks and page changes until setData and initView
     * are called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        galleryController = null
        galleryViewPager.removeOnPageChangeListener(onPhotoPositionChangeListener)
        galleryAdapter?.setClickedListener(null)
    }

    /**
     * Only the pager's current item is added to the superclass state.
     */
    override fun onSaveInstanceState(): Parcelable {
        return GalleryComponentSavedState(super.onSaveInstanceState()).also {
            it.position = galleryViewPager.currentItem
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // If the state is not a GalleryComponentSavedState, the superclass gets null and no
        // position is restored.
        val savedState = state as? GalleryComponentSavedState
        super.onRestoreInstanceState(savedState?.superState)
        savedState?.let {
            setSelectedPosition(it.position)
        }
    }

    /**
     * Meant to be called when the host's view is destroyed so that the adapter can release its ad
     * view.
     */
    fun onDestroyView() {
        galleryAdapter?.destroyAdView()
    }

    fun setSelectedPosition(position: Int) {
        // Jumps without animation, which is also how a restored position is applied.
        galleryViewPager.setCurrentItem(position, false)
    }

    fun setData(
        isProEnabled: Boolean,
        galleryComponentData: GalleryComponentData,
        targetingParams: BannerTargetingParams
    ) = setPhotos(isProEnabled, galleryComponentData, targetingParams)

    private fun setPhotos(
        isProEnabled: Boolean,
        galleryComponentData: GalleryComponentData,
        targetingParams: BannerTargetingParams
    ) {
        val photos = galleryComponentData.photos
        // A null or empty list shows the placeholder and leaves the adapter, listener and counter
        // untouched.
        if (photos.isNullOrEmpty()) {
            showEmptyGallery()
        } else {
            shouldShowAdBanner = isAdsEnabled() && !isProEnabled
            progressBar.gone()
            galleryViewPager.show()
            photoCount = photos.count()

            galleryAdapter = createPhotoAdapter(isProEnabled, galleryComponentData, shouldShowAdBanner, targetingParams)
            galleryViewPager.adapter = galleryAdapter

            galleryAdapter?.setClickedListener(this)
            // Removing first keeps repeated setData calls from registering the same listener
            // twice.
            galleryViewPager.removeOnPageChangeListener(onPhotoPositionChangeListener)
            galleryViewPager.addOnPageChangeListener(onPhotoPositionChangeListener)
            // Adding a listener does not report the page already shown, so the first selection is
            // sent by hand to notify the controller and set the background.
            onPhotoPositionChangeListener.onPageSelected(FIRST_PHOTO_INDEX)
            updatePhotoCount(photoCount)
        }
    }

    private fun isAdsEnabled(): Boolean {
        // Fetcher is looked up from Koin on each call, so the flag is reread on every page
        // selection.
        val fetcher: Fetcher = get()
        return fetcher.getBoolean("avtoelon_ads_in_advert_enabled")
    }

    private fun createPhotoAdapter(
        isProEnabled: Boolean,
        galleryComponentData: GalleryComponentData,
        shouldShowBanner: Boolean,
        targetingParams: BannerTargetingParams,
    ): PhotoAdapter =
        PhotoAdapter(
            galleryComponentData.isWithPhoto,
            galleryComponentData.isOwnCabinet,
            isProEnabled,
            shouldShowBanner,
            context,
            galleryComponentData.photos,
            bannerAdConfig,
            imageLoadManager,
            bannerAdsFactory,
            viewRemover,
            imageLoadLogger,
            galleryComponentData.advertId,
            targetingParams
        )

    private fun updatePhotoCount(photoCount: Int) {
        val selectedItemPosition = galleryViewPager.currentItem
        // A count of exactly 500 is shown with a trailing plus sign
        val maxPhotoCount = (photoCount == 500)
        val plusString = if (maxPhotoCount) PLUS_SYMBOL else EMPTY_STRING
        // With zero photos the counter text and visibility are left as they were.
        if (photoCount > 0) {
            // The position is 1-based. Example: 5 photos with the banner on and item 2 selected
            // gives "3/6". With 500 photos and the banner on, the total becomes "501+".
            counterTextView.text = String.format(
                COUNTER_TEXT_FORMAT,
                selectedItemPosition + IMAGE_POSITION_OFFSET,
                "${getTotalCountWithAdBanners()}$plusString"
            )
            counterTextView.show()
        }
    }

    private fun showEmptyGallery() {
        counterTextView.gone()
        galleryViewPager.gone()
        progressBar.gone()

        // The placeholder image lives inside emptyView, which is not hidden here, so it stays
        // visible while the pager is gone.
        val placeholder = emptyView.findViewById<ImageView>(R.id.layout_item_photo_image_view)
        placeholder.setImageResource(R.drawable.ic_no_photo)
    }

    private fun clearGalleryBackground() {
        if (!shouldChangeBackgroundResource) return

        val colorAppWhite = R.color.app_white
        // Runs once per view instance and never resets, because the flag is never set back to
        // true.
        galleryViewPager.setBackgroundResource(colorAppWhite)
        shouldChangeBackgroundResource = false
    }

    /**
     * Adds BANNERS_COUNT only when the banner is shown. Example: 10 photos gives 11.
     */
    private fun getTotalCountWithAdBanners(): Int =
        if (shouldShowAdBanner) {
            photoCount + BANNERS_COUNT
        } else {
            photoCount
        }

    fun initView(galleryViewController: GalleryViewController) {
        galleryController = galleryViewController
    }

    /**
     * Parcels the selected pager position after the superclass state; both constructors and
     * writeToParcel must keep the same field order.
     */
    private class GalleryComponentSavedState : BaseSavedState {

        /**
         * Defaults to 0, the first page, when nothing was restored.
         */
        var position: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            position = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GalleryComponentSavedState> =
                object : Parcelable.Creator<GalleryComponentSavedState> {
                    override fun createFromParcel(source: Parcel): GalleryComponentSavedState {
                        return GalleryComponentSavedState(source)
                    }

                    override fun newArray(size: Int): Array<GalleryComponentSavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
