/*
 * Shows an advert's photos in a swipeable pager with a position counter, or a no-photo placeholder
 * when the list is null or empty. setData builds a PhotoAdapter from the component data, decides
 * whether one ad banner slot is added, and wires the page-change and click listeners. Page changes
 * refresh the counter and, once only, replace the pager background. Photo clicks go to the
 * GalleryViewController given to initView, which is dropped on detach. The selected page is kept
 * across recreation by a saved state that holds only the pager position.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.ViewRemover
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.torvilio.R
import uz.torvilio.ads.banner.BannerAdConfig
import uz.torvilio.ads.banner.BannerAdsFactory
import uz.torvilio.ads.banner.yandexads.YandexBannerAd
import uz.torvilio.advert.details.presentation.GalleryViewController
import uz.torvilio.advert.details.presentation.model.GalleryComponentData
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show
import uz.torvilio.image.gallery.PhotoAdapter
import uz.torvilio.ui.fragment.PhotoAdapterViewData

class GalleryView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attributeSet, defStyle), PhotoAdapter.ImageClickedListener, KoinComponent {

    private val galleryViewPager: ViewPager
    private val counterTextView: TextView
    private val emptyView: View
    private val progressBar: ProgressBar
    private val gradientView: View

    private var galleryController: GalleryViewController? = null
    // Counts photos only; ad banner slots are added on top of it only when the counter text is
    // built.
    private var photoCount = 0
    private var galleryAdapter: PhotoAdapter? = null
    // Set in setPhotos before the adapter and counter are built, because both read it.
    private var shouldShowAdBanner = false

    // Registered in setPhotos and removed on detach; each page selection rewrites the counter for
    // the new current item.
    private val onPhotoPositionChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            updatePhotoCount(photoCount)
            clearGalleryBackground()
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }
    private val bannerAdConfig: BannerAdConfig by inject(named("banner_gallery_ads"))
    private val bannerAdsFactory: BannerAdsFactory<YandexBannerAd> by inject()
    private val imageLoadManager: ImageLoaderRequestFactory = ImageLoadManager.with(this)
    private val imageLoadLogger: ImageLoadLogger by inject { parametersOf("advert-details") }
    private val viewRemover: ViewRemover by inject()
    // One-shot flag, so the background is set on the first page selection only.
    private var shouldChangeBackgroundResource = true

    init {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and can be found below.
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_gallery, this, true)
        galleryViewPager = rootView.findViewById(R.id.layout_item_advert_details_gallery_view_pager)
        counterTextView = rootView.findViewById(R.id.fragment_advert_details_text_view_photo_count)
        emptyView = rootView.findViewById(R.id.layout_item_advert_details_gallery_empty_view)
        // The spinner is looked up inside the empty view, not at the root.
        progressBar = emptyView.findViewById(R.id.layout_item_photo_progress)
        gradientView = rootView.findViewById(R.id.layout_item_advert_details_gallery_gradient)
        ViewCompat.setAlpha(gradientView, OPACITY_VALUE)
    }

    override fun onImageClicked(photoAdapterViewData: PhotoAdapterViewData) {
        galleryController?.onPhotoClicked(photoAdapterViewData)
    }

    // Drops the controller and both listeners so clicks and page changes after detach reach
    // nothing. setPhotos re-adds the page listener, so the counter updates again only after the
    // next setData.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        galleryController = null
        galleryViewPager.removeOnPageChangeListener(onPhotoPositionChangeListener)
        galleryAdapter?.setClickedListener(null)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val ss = GalleryComponentSavedState(super.onSaveInstanceState())
        ss.position = galleryViewPager.currentItem
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The pager position is read from the saved state only when it is this view's own type.
        super.onRestoreInstanceState((state as? GalleryComponentSavedState)?.superState)
        (state as? GalleryComponentSavedState)?.let {
            // Jumps without animation, so restoring does not scroll through the pages in between.
            setSelectedPosition(it.position)
        }
    }

    fun initView(galleryViewController: GalleryViewController) {
        this.galleryController = galleryViewController
    }

    // Lets the adapter release its ad view; call it when the hosting view is destroyed.
    fun onDestroyView() {
        galleryAdapter?.apply { destroyAdView() }
    }

    fun setSelectedPosition(position: Int) {
        galleryViewPager.setCurrentItem(position, false)
    }

    fun setData(isProEnabled: Boolean, galleryComponentData: GalleryComponentData) {
        setPhotos(isProEnabled, galleryComponentData)
    }

    private fun setPhotos(isProEnabled: Boolean, galleryComponentData: GalleryComponentData) {
        with(galleryComponentData.photos) {
            // Null or empty photos show the placeholder and leave the adapter, counter and
            // listeners unset.
            if (isNullOrEmpty()) showEmptyGallery()
            else {
                // Banners are shown only when the remote flag is on and the user is not pro.
                this@GalleryView.shouldShowAdBanner = isAdsEnabled() && !isProEnabled
                progressBar.gone()
                galleryViewPager.show()

                photoCount = size
                galleryAdapter = createPhotoAdapter(isProEnabled, galleryComponentData, shouldShowAdBanner)
                galleryViewPager.adapter = galleryAdapter
                galleryAdapter?.setClickedListener(this@GalleryView)

                // Removing before adding keeps one registration when setData runs more than once.
                galleryViewPager.removeOnPageChangeListener(onPhotoPositionChangeListener)
                galleryViewPager.addOnPageChangeListener(onPhotoPositionChangeListener)
                updatePhotoCount(photoCount)
            }
        }
    }

    // Resolves the fetcher on each call and reads a boolean flag by key.
    private fun isAdsEnabled(): Boolean {
        val fetcher: Fetcher by inject()
        return fetcher.getBoolean("avtoelon_ads_in_advert_enabled")
    }

    private fun createPhotoAdapter(
        isProEnabled: Boolean,
        galleryComponentData: GalleryComponentData,
        shouldShowBanner: Boolean) = PhotoAdapter(
            isLove = galleryComponentData.isWithPhoto,
            isOwnCabinet = galleryComponentData.isOwnCabinet,
            isProUser = isProEnabled,
            shouldAddAdBanners = shouldShowBanner,
            context = context,
            photoList = galleryComponentData.photos,
            bannerAdConfig = bannerAdConfig,
            imageLoadManager = imageLoadManager,
            bannersAdsFactory = bannerAdsFactory,
            viewRemover = viewRemover,
            logger = imageLoadLogger
    )

    private fun updatePhotoCount(photoCount: Int) {
        val imagePosition = galleryViewPager.currentItem
        // A count of 500 is shown with a trailing "+"
        val hasLess = photoCount == 500
        // With zero photos the counter keeps its current text and visibility.
        if (photoCount > 0) {
            // The position is shown 1-based and the total includes banners: with 10 photos, ads on
            // and page 0 selected, this gives "1/11". With 500 photos and ads on it gives
            // "1/501+".
            counterTextView.text = String.format(
                COUNTER_TEXT_FORMAT,
                imagePosition + IMAGE_POSITION_OFFSET,
                "${getTotalCountWithAdBanners()}${if (hasLess) PLUS_SYMBOL else EMPTY_STRING}",
            )
            counterTextView.show()
        }
    }

    private fun getTotalCountWithAdBanners(): Int {
        return if (shouldShowAdBanner) photoCount + BANNERS_COUNT else photoCount
    }

    // Hides the counter, pager and spinner and puts the no-photo drawable into the empty view's
    // image.
    private fun showEmptyGallery() {
        counterTextView.gone()
        galleryViewPager.gone()
        progressBar.gone()
        val imageView = emptyView.findViewById<View>(R.id.layout_item_photo_image_view) as ImageView
        imageView.setImageResource(R.drawable.ic_no_photo)
    }

    private fun clearGalleryBackground() {
        if (!shouldChangeBackgroundResource) return
        galleryViewPager.setBackgroundResource(R.color.app_white)
        shouldChangeBackgroundResource = false
    }

    // Keeps the pager position next to the superclass state, so restoring returns to the same
    // page.
    private class GalleryComponentSavedState : BaseSavedState, Parcelable {
        var position = 0

        constructor(source: Parcelable?) : super(source)
        /**
         * Reads the superclass state first and then the position. This must match the write order
         * in writeToParcel.
         */
        constructor(source: Parcel) : super(source) {
            position = source.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(position)
        }

        companion object {
            /**
             * The Android Parcelable contract requires a static CREATOR field, and JvmField
             * exposes it as one.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<GalleryComponentSavedState?> =
                object : Parcelable.Creator<GalleryComponentSavedState?> {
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

/**
 * The number of banner slots added to the photo total when ads are shown.
 */
const val BANNERS_COUNT = 1

/**
 * Applied to the gradient overlay once, in init.
 */
private const val OPACITY_VALUE = 0.08F

private const val EMPTY_STRING = ""

private const val PLUS_SYMBOL = "+"

private const val COUNTER_TEXT_FORMAT = "%d/%s"

private const val IMAGE_POSITION_OFFSET = 1
