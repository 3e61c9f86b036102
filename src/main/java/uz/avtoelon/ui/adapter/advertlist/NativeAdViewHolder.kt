/*
 * Binds a Yandex Mobile Ads native ad into one of two containers inside the item view, one for
 * content ads and one for app-install ads. onBind takes the NativeAd out of the NativeAdvert and
 * picks a container by adType. The bind method for that type builds a NativeAdViewBinder, which
 * maps the SDK's asset slots to that container's child views, and calls bindNativeAd. Only when
 * binding succeeds is the chosen container shown and the other hidden. A label pass then shows
 * either the sponsored text or the tag view. A NativeAdException is logged and changes no
 * visibility.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.ui.widget.AdViewHolder

/**
 * Log tag used by the error logs of both bind paths.
 */
private val TAG = Logger.makeLogTag("NativeAdViewHolder")

class NativeAdViewHolder(itemView: View) : AdViewHolder<NativeAdvert>(itemView) {

    //---------------------------------------------------------------------------------------------
    // Properties
    //---------------------------------------------------------------------------------------------

    private val nativeContentAdView =
        itemView.findViewById<NativeAdView>(R.id.layout_item_advert_native_content_ad_container)
    // The children are looked up inside their own container, not in itemView, because both
    // containers use the same child ids. A search from itemView would return only the first match
    // it finds.
    private val nativeContentAdFeedback =
        nativeContentAdView.findViewById<ImageView>(R.id.layout_item_advert_native_ad_feedback)
    private val nativeContentAdTitle =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_title)
    private val nativeContentAdPrice =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_price)
    private val nativeContentAdDetails =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_details)
    private val nativeContentAdWarning =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_warning)
    private val nativeContentAdAction =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_action)
    private val nativeContentAdDomain =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_domain)
    private val nativeContentAdSponsored =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_sponsored)
    private val nativeContentAdTag =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_tag)
    private val nativeContentAdAge =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_age)
    private val nativeContentAdImage =
        nativeContentAdView.findViewById<ImageView>(R.id.layout_item_advert_native_ad_image)
    private val nativeContentAdMedia =
        nativeContentAdView.findViewById<MediaView>(R.id.layout_item_advert_native_ad_media)

    // The app-install container and its children are found with the same child ids as the content
    // set above, scoped here to this container.
    private val nativeAppInstallAdView =
        itemView.findViewById<NativeAdView>(R.id.layout_item_advert_native_app_install_ad_container)
    private val nativeAppInstallAdFeedback =
        nativeAppInstallAdView.findViewById<ImageView>(R.id.layout_item_advert_native_ad_feedback)
    private val nativeAppInstallAdTitle =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_title)
    private val nativeAppInstallAdPrice =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_price)
    private val nativeAppInstallAdDetails =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_details)
    private val nativeAppInstallAdWarning =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_warning)
    private val nativeAppInstallAdAction =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_action)
    private val nativeAppInstallAdDomain =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_domain)
    private val nativeAppInstallAdSponsored =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_sponsored)
    private val nativeAppInstallAdTag =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_tag)
    private val nativeAppInstallAdAge =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_age)
    private val nativeAppInstallAdImage =
        nativeAppInstallAdView.findViewById<ImageView>(R.id.layout_item_advert_native_ad_image)
    private val nativeAppInstallAdMedia =
        nativeAppInstallAdView.findViewById<MediaView>(R.id.layout_item_advert_native_ad_media)

    //---------------------------------------------------------------------------------------------
    // Function
    //---------------------------------------------------------------------------------------------

    override fun onBind(nativeAd: NativeAdvert) {
        // Without content nothing is bound, and both containers keep whatever visibility they had
        // before.
        val nativeAdContent = nativeAd.content ?: return

        // Each of the two handled ad types is sent to the bind method for its own container.
        when (nativeAdContent.adType) {
            NativeAdType.CONTENT -> bindContentNativeAd(nativeAdContent)
            NativeAdType.APP_INSTALL -> bindAppInstallNativeAd(nativeAdContent)
        }
    }

    //---------------------------------------------------------------------------------------------
    // Private Function
    //---------------------------------------------------------------------------------------------

    private fun bindContentNativeAd(nativeContentAd: NativeAd) {
        // Every asset slot the content ad can fill is tied to a view inside nativeContentAdView.
        // The SDK writes into these views when bindNativeAd runs.
        val binder = NativeAdViewBinder.Builder(nativeContentAdView)
            .setAgeView(nativeContentAdAge)
            .setBodyView(nativeContentAdDetails)
            .setIconView(nativeContentAdImage)
            .setTitleView(nativeContentAdTitle)
            .setMediaView(nativeContentAdMedia)
            .setSponsoredView(nativeContentAdSponsored)
            .setWarningView(nativeContentAdWarning)
            .setCallToActionView(nativeContentAdAction)
            .setFeedbackView(nativeContentAdFeedback)
            .setPriceView(nativeContentAdPrice)
            .setDomainView(nativeContentAdDomain)
            .build()

        // The steps run in order. Visibility changes only after bindNativeAd returns, so a failed
        // bind never shows a half-filled container. showContentNativeAdTag runs last because it
        // reads the sponsored text the SDK has just written.
        try {
            nativeContentAd.bindNativeAd(binder)
            nativeContentAdView.show()
            nativeAppInstallAdView.gone()
            showContentNativeAdTag()
        } catch (e: NativeAdException) {
            Logger.e(TAG, "native ad exception", e)
        }
    }

    // Exactly one of the two labels is made visible. For example, if the SDK left the sponsored
    // view's text empty or null, the sponsored view is hidden and the tag view is shown. If the
    // text is non-empty, the reverse happens.
    private fun showContentNativeAdTag() {
        val text = nativeContentAdSponsored.text
        if (text.isNullOrEmpty()) {
            nativeContentAdSponsored.gone()
            nativeContentAdTag.show()
        } else {
            nativeContentAdSponsored.show()
            nativeContentAdTag.gone()
        }
    }

    private fun bindAppInstallNativeAd(nativeAppInstallAd: NativeAd) {
        // The same mapping is done for the app-install container. The rating and review-count
        // slots are set to null, so those assets are given no view.
        val binder = NativeAdViewBinder.Builder(nativeAppInstallAdView)
            .setAgeView(nativeAppInstallAdAge)
            .setBodyView(nativeAppInstallAdDetails)
            .setCallToActionView(nativeAppInstallAdAction)
            .setIconView(nativeAppInstallAdImage)
            .setSponsoredView(nativeAppInstallAdSponsored)
            .setTitleView(nativeAppInstallAdTitle)
            .setWarningView(nativeAppInstallAdWarning)
            .setFeedbackView(nativeAppInstallAdFeedback)
            .setPriceView(nativeAppInstallAdPrice)
            .setMediaView(nativeAppInstallAdMedia)
            .setDomainView(nativeAppInstallAdDomain)
            .setRatingView(null)
            .setReviewCountView(null)
            .build()

        // This follows the same order as the content path. The content container is hidden only
        // after this ad is bound, and the label pass reads the sponsored text only after binding.
        try {
            nativeAppInstallAd.bindNativeAd(binder)
            nativeAppInstallAdView.show()
            nativeContentAdView.gone()
            showAppInstallNativeAdTag()
        } catch (e: NativeAdException) {
            Logger.e(TAG, "native ad exception", e)
        }
    }

    // Does the same as showContentNativeAdTag, applied to the app-install container's sponsored
    // and tag views.
    private fun showAppInstallNativeAdTag() {
        val text = nativeAppInstallAdSponsored.text
        if (text.isNullOrEmpty()) {
            nativeAppInstallAdSponsored.gone()
            nativeAppInstallAdTag.show()
        } else {
            nativeAppInstallAdSponsored.show()
            nativeAppInstallAdTag.gone()
        }
    }
}
