/*
 * A custom FrameLayout shows an advert's photos in a ViewPager with a page indicator, or a
 * no-photo placeholder when there are none. Ad, image-loading and logging collaborators come from
 * Koin. The host calls initView to attach the controller that receives photo clicks, then setData
 * to build and bind the adapter. The first page selection swaps the pager background once. The
 * current page survives recreation through a custom saved state. On detach the controller and
 * listeners are dropped, and onDestroyView releases the adapter's ad view.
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
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.kolesadesign.view_pager_indicator.ViewPagerIndicator
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.ViewRemover
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerAdConfig
import uz.avtoelon.ads.banner.BannerAdsFactory
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd
import uz.avtoelon.advert.details.presentation.GalleryViewController
import uz.avtoelon.advert.details.presentation.model.GalleryComponentData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.image.gallery.PhotoAdapterNewDesign
import uz.avtoelon.ui.fragment.PhotoAdapterViewData

/**
 * Alpha for the gradient overlay: 0.08 keeps it almost fully transparent.
 */
private const val OPACITY_VALUE = 0.08f

class GalleryViewNewDesign @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr), PhotoAdapterNewDesign.ImageClickedListener, KoinComponent {

    /**
     * Resolved with the "banner_gallery_ads" qualifier; like the other by inject fields, it is
     * resolved lazily on first use, here in createPhotoAdapter.
     */
    private val bannerAdConfig: BannerAdConfig by inject(named("banner_gallery_ads"))
    private val bannerAdsFactory: BannerAdsFactory<YandexBannerAd> by inject()
    /**
     * Created eagerly and bound to this view, unlike the lazily injected fields.
     */
    private val imageLoadManager: ImageLoaderRequestFactory = ImageLoadManager.with(this)
    /**
     * The logger is built with "advert-details" passed as its injection parameter.
     */
    private val imageLoadLogger: ImageLoadLogger by inject(parameters = { parametersOf("advert-details") })
    private val viewRemover: ViewRemover by inject()

    /**
     * Nullable so that clicks arriving after detach are ignored; set in initView and cleared in
     * onDetachedFromWindow.
     */
    private var galleryController: GalleryViewController? = null

    private val galleryViewPager: ViewPager
    private val galleryPageIndicator: ViewPagerIndicator
    private val emptyView: View
    private val progressBar: ProgressBar
    private val gradientView: View
    private var galleryAdapter: PhotoAdapterNewDesign? = null
    /**
     * One-shot flag: it stays true until the first page selection has replaced the pager
     * background.
     */
    private var shouldChangeBackgroundResource = true
    /**
     * Recomputed on each setData call that has photos, and handed to the adapter.
     */
    private var shouldShowAdBanner = false

    init {
        // attachToRoot is true, so the layout's children become children of this FrameLayout; the
        // findViewById lookups below depend on that.
        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_item_advert_details_gallery_new_design,
            this,
            true,
        )
        galleryViewPager = rootView.findViewById(R.id.layout_item_advert_details_gallery_view_pager)
        galleryPageIndicator = rootView.findViewById(R.id.layout_item_advert_details_gallery_indicator)
        emptyView = rootView.findViewById(R.id.layout_item_advert_details_gallery_empty_view)
        // The progress bar sits inside the empty view, so it is looked up there, not on the root.
        progressBar = emptyView.findViewById(R.id.layout_item_photo_progress)
        gradientView = rootView.findViewById(R.id.layout_item_advert_details_gallery_gradient)
        ViewCompat.setAlpha(gradientView, OPACITY_VALUE)
    }

    private val onPhotoPositionChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // Only selection matters; the listener is registered through the indicator in setPhotos.
        override fun onPageSelected(position: Int) {
            clearGalleryBackground()
        }
    }

    override fun onImageClicked(photoAdapterViewData: PhotoAdapterViewData) {
        galleryController?.onPhotoClicked(photoAdapterViewData)
    }

    /**
     * After detach, clicks and page changes no longer reach this view or the controller. A
     * reattached view gets its listeners back only when setData runs again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        galleryController = null
        galleryPageIndicator.setOnPageChangeListener(null)
        galleryAdapter?.setClickedListener(null)
    }

    /**
     * Only the pager's current index is stored on top of the base state.
     */
    override fun onSaveInstanceState(): Parcelable {
        return GalleryComponentSavedState(super.onSaveInstanceState()).apply {
            position = galleryViewPager.currentItem
        }
    }

    /**
     * The wrapped superState is handed to the base class, and then the saved page is applied. If
     * the state has another type, no position is restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val galleryComponentSavedState = state as? GalleryComponentSavedState
        super.onRestoreInstanceState(galleryComponentSavedState?.superState)
        galleryComponentSavedState?.let { setSelectedPosition(it.position) }
    }

    fun initView(galleryViewController: GalleryViewController) {
        galleryController = galleryViewController
    }

    fun onDestroyView() {
        galleryAdapter?.destroyAdView()
    }

    /**
     * Passing false jumps straight to the page without a smooth-scroll animation.
     */
    fun setSelectedPosition(position: Int) {
        galleryViewPager.setCurrentItem(position, false)
    }

    fun setData(isProEnabled: Boolean, galleryComponentData: GalleryComponentData) {
        setPhotos(isProEnabled, galleryComponentData)
    }

    /**
     * Null or empty photos show the placeholder. Otherwise the banner is enabled only when the
     * remote flag is on and pro is off; for example, a flag of true with isProEnabled false gives
     * shouldShowAdBanner true. Each call builds and assigns a new adapter.
     */
    private fun setPhotos(isProEnabled: Boolean, galleryComponentData: GalleryComponentData) {
        val photos = galleryComponentData.photos
        if (photos.isNullOrEmpty()) {
            showEmptyGallery()
        } else {
            shouldShowAdBanner = isAdsEnabled() && !isProEnabled
            progressBar.gone()
            galleryViewPager.show()
            galleryPageIndicator.show()
            galleryAdapter = createPhotoAdapter(isProEnabled, galleryComponentData, shouldShowAdBanner)
            galleryViewPager.adapter = galleryAdapter
            galleryPageIndicator.setViewPager(galleryViewPager)
            galleryPageIndicator.setOnPageChangeListener(onPhotoPositionChangeListener)
            galleryAdapter?.setClickedListener(this@GalleryViewNewDesign)
        }
    }

    /**
     * Fetcher is injected inside the method, and the flag is read fresh each time photos are set.
     */
    private fun isAdsEnabled(): Boolean {
        val fetcher: Fetcher by inject()
        return fetcher.getBoolean("avtoelon_ads_in_advert_enabled")
    }

    private fun createPhotoAdapter(
        isProEnabled: Boolean,
        galleryComponentData: GalleryComponentData,
        shouldShowAdBanner: Boolean,
    ): PhotoAdapterNewDesign {
        return PhotoAdapterNewDesign(
            galleryComponentData.isWithPhoto,
            galleryComponentData.isOwnCabinet,
            isProEnabled,
            shouldShowAdBanner,
            context,
            galleryComponentData.photos,
            bannerAdConfig,
            imageLoadManager,
            bannerAdsFactory,
            viewRemover,
            imageLoadLogger,
            galleryComponentData.advertId,
        )
    }

    /**
     * Only the pager, indicator and progress bar are hidden, and the placeholder image is set; the
     * empty view's own visibility is not changed here.
     */
    private fun showEmptyGallery() {
        galleryViewPager.gone()
        galleryPageIndicator.gone()
        progressBar.gone()
        emptyView.findViewById<ImageView>(R.id.layout_item_photo_image_view)
            .setImageResource(R.drawable.ic_no_photo)
    }

    /**
     * After the first call the flag is false, so later page selections return at once.
     */
    private fun clearGalleryBackground() {
        if (!shouldChangeBackgroundResource) {
            return
        }
        galleryViewPager.setBackgroundResource(R.color.app_white)
        shouldChangeBackgroundResource = false
    }

    /**
     * Parcels the pager position after the base state. The Parcel constructor must read fields in
     * the same order that writeToParcel writes them.
     */
    private class GalleryComponentSavedState : BaseSavedState {

        var position: Int = 0

        constructor(parcelable: Parcelable?) : super(parcelable)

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
                    override fun createFromParcel(source: Parcel): GalleryComponentSavedState =
                        GalleryComponentSavedState(source)

                    override fun newArray(size: Int): Array<GalleryComponentSavedState?> =
                        arrayOfNulls(size)
                }
        }
    }
}
