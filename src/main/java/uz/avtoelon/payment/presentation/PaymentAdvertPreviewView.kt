/*
 * Shows a preview card of an advertisement and styles it for the paid offer being sold. setAdvert
 * fills the title, the rounded price and the first photo. A later setService or setAppliedPackage
 * call changes the service icon, the torg label and the card background. ResourceManager and
 * PaidServiceIconProvider come from Koin, and the image loader is built lazily from the view's
 * context on first use.
 */
package uz.avtoelon.payment.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.aps.apsservicepack.ApsPackage
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.model.TorvilioService
import uz.avtoelon.util.AppUtils

class PaymentAdvertPreviewView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), KoinComponent {

    private val resourceManager: ResourceManager by inject()
    private val paidServiceIconProvider: PaidServiceIconProvider by inject()
    private val imageLoadManager: ImageLoaderRequestFactory by lazy { ImageLoadManager.with(context) }

    /**
     * Kotlin runs init blocks and property initializers in declaration order. The layout must be
     * inflated here, before the findViewById fields below, or those lookups return null and
     * construction fails.
     */
    init {
        inflate(context, R.layout.layout_payment_advert_preview, this)
    }

    private val advertPhotoImageView: ImageView = this.findViewById(R.id.layout_payment_advert_preview_photo)
    private val advertNoPhotoImageView: View = this.findViewById(R.id.layout_payment_advert_preview_no_photo)
    private val advertTitleTextView: TextView = this.findViewById(R.id.layout_payment_advert_preview_title)
    private val advertPriceTextView: TextView = this.findViewById(R.id.layout_payment_advert_preview_price)
    private val advertPackServiceIconImageView: ImageView = this.findViewById(R.id.layout_payment_advert_preview_pack_service_icon)
    private val advertTorgServiceTextView: TextView = this.findViewById(R.id.layout_payment_advert_preview_torg_view)

    fun setAdvert(advertisement: Advertisement) {
        val advertisementBuilder = AdvertisementBuilder.newInstance(advertisement)
        advertTitleTextView.text = advertisementBuilder.getTitle(context)
        advertPriceTextView.text = AppUtils.getRoundedPriceWithSymbol(advertisement, AppSettings.currency, resourceManager)
        populatePhoto(advertisement.photos)
    }

    /**
     * Restore leaves the card untouched. S shows the torg label and hides the pack icon. Color
     * also swaps the card background. Every other service only sets its icon.
     */
    fun setService(service: TorvilioService) {
        when (service) {
            TorvilioService.Restore -> return
            TorvilioService.S -> {
                advertTorgServiceTextView.visibility = View.VISIBLE
                advertPackServiceIconImageView.visibility = View.GONE
            }
            TorvilioService.Color -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_layout_payment_advert_preview_color_service)
                advertPackServiceIconImageView.setImageResource(service.iconRes)
            }
            else -> {
                advertPackServiceIconImageView.setImageResource(service.iconRes)
            }
        }
    }

    /**
     * The icon comes from PaidServiceIconProvider, keyed by the package name. Only "fast-sale"
     * gets the fast background. Every other name, including unknown ones, gets the turbo
     * background.
     */
    fun setAppliedPackage(apsPackage: ApsPackage) {
        val paidServiceIcon = paidServiceIconProvider.getPaidServiceIcon(apsPackage.name)
        advertPackServiceIconImageView.setImageResource(paidServiceIcon)
        background = if (apsPackage.name == "fast-sale")
            ContextCompat.getDrawable(context, R.drawable.bg_layout_payment_advert_preview_fast_package)
        else {
            ContextCompat.getDrawable(context, R.drawable.bg_layout_payment_advert_preview_turbo_package)
        }
    }

    /**
     * When the first photo can be shown, its URL is rewritten to the smaller size before loading.
     * For example, "car-full.jpg" becomes "car-224x168.jpg". The visibility of the stub and photo
     * views is changed only in the stub branch.
     */
    private fun populatePhoto(photos: List<Photo>?) {
        if (isNeedToShowPhotoStub(photos)) {
            advertNoPhotoImageView.visibility = View.VISIBLE
            advertPhotoImageView.visibility = View.INVISIBLE
        } else {
            photos
                ?.first()
                ?.let { photo ->
                    imageLoadManager
                        .load(photo.path.replace(FULL_SIZE, IMAGE_SIZE))
                        .into(advertPhotoImageView)
                }
        }
    }

    /**
     * Only the first photo's moderation flag decides this. isNullOrEmpty smart-casts photos to
     * non-null, so first() is reached only on a non-empty list.
     */
    private fun isNeedToShowPhotoStub(photos: List<Photo>?): Boolean {
        return photos.isNullOrEmpty() || !photos.first().isModerated
    }

}

/**
 * These are path suffixes. replace swaps every occurrence of FULL_SIZE in the photo path for
 * IMAGE_SIZE.
 */
internal const val FULL_SIZE = "-full.jpg"
internal const val IMAGE_SIZE = "-224x168.jpg"
