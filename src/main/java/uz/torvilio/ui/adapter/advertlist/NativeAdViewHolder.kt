/*
 * Shows one NativeAdvert in a list row, using one of two NativeAdView containers chosen by the
 * ad's type. Each bind method maps the container's child views onto a NativeAdViewBinder and hands
 * it to the ad. It then shows that container, hides the other one, and decides whether the
 * advertiser's sponsored label or the app's own tag is visible. All views are looked up once, when
 * the holder is created. If binding throws a NativeAdException, the error is logged and no
 * visibility changes are made.
 */
package uz.torvilio.ui.adapter.advertlist

import android.view.View
import android.widget.Button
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
import uz.torvilio.R
import uz.torvilio.ui.widget.AdViewHolder

/**
 * Log tag built from the class's simple name, used only when binding fails.
 */
private val TAG = Logger.makeLogTag(NativeAdViewHolder::class.java.simpleName)

class NativeAdViewHolder(itemView: View) : AdViewHolder<NativeAdvert>(itemView) {

    // Both containers use the same child view ids, so each child is looked up inside its own
    // container rather than in itemView.
    private val nativeContentAdView =
        itemView.findViewById<NativeAdView>(R.id.layout_item_advert_native_content_ad_container)
    private val nativeContentAdTitle =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_title)
    private val nativeContentAdDetails =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_details)
    private val nativeContentAdAction =
        nativeContentAdView.findViewById<Button>(R.id.layout_item_advert_native_ad_action)
    private val nativeContentAdMedia =
        nativeContentAdView.findViewById<MediaView>(R.id.layout_item_advert_native_ad_media)
    private val nativeContentAdSponsored =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_sponsored)
    private val nativeContentAdTag =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_tag)
    private val nativeContentAdAge =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_age)
    private val nativeContentAdWarning =
        nativeContentAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_warning)


    // App-install container; its children are resolved here, so they never resolve to the content
    // container's views that share the same ids.
    private val nativeAppInstallAdView =
        itemView.findViewById<NativeAdView>(R.id.layout_item_advert_native_app_install_ad_container)
    private val nativeAppInstallAdTitle =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_title)
    private val nativeAppInstallAdDetails =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_details)
    private val nativeAppInstallAdAction =
        nativeAppInstallAdView.findViewById<Button>(R.id.layout_item_advert_native_ad_action)
    private val nativeAppInstallAdImage =
        nativeAppInstallAdView.findViewById<ImageView>(R.id.layout_item_advert_native_ad_image)
    private val nativeAppInstallAdSponsored =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_sponsored)
    private val nativeAppInstallAdTag =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_tag)
    private val nativeAppInstallAdAge =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_age)
    private val nativeAppInstallAdWarning =
        nativeAppInstallAdView.findViewById<TextView>(R.id.layout_item_advert_native_ad_warning)

    // Это пустышка, так как Яндекс не дает нам возможность обработать модель без нее
    private val yandexAdImageStub =
        ImageView(itemView.context)


    // A recycled holder whose advert has no content returns here, leaving the views from the
    // previous bind as they were.
    override fun onBind(nativeAd: NativeAdvert) {
        val nativeAdContent = nativeAd.content?: return

        // Any ad type other than these two falls through without touching the views.
        when(nativeAdContent.adType){
            NativeAdType.CONTENT -> {bindContentNativeAd(nativeAdContent)}
            NativeAdType.APP_INSTALL -> {bindAppInstallNativeAd(nativeAdContent)}
        }
    }

    private fun bindContentNativeAd(nativeContentAd: NativeAd) {
        // The icon slot points at the detached stub, so in the content layout only the media view
        // shows an image. The domain slot is left unset with null.
        val binder = NativeAdViewBinder.Builder(nativeContentAdView)
            .setAgeView(nativeContentAdAge)
            .setBodyView(nativeContentAdDetails)
            .setIconView(yandexAdImageStub)
            .setTitleView(nativeContentAdTitle)
            .setMediaView(nativeContentAdMedia)
            .setSponsoredView(nativeContentAdSponsored)
            .setWarningView(nativeContentAdWarning)
            .setCallToActionView(nativeContentAdAction)
            .setDomainView(null)
            .build()
        // The ad is bound before the tag check because showContentNativeAdTag reads the sponsored
        // text that binding fills in. If binding throws, neither the visibility nor the tag is
        // changed.
        try {
            nativeContentAd.bindNativeAd(binder)
            nativeContentAdView.show()
            nativeAppInstallAdView.gone()
            showContentNativeAdTag()

        } catch (e: NativeAdException) {
            Logger.e(TAG, "native ad exception", e)
        }
    }

    // Если пометка рекламодателя пуста, вместо нее показывается свой тег
    private fun showContentNativeAdTag() {
        // Null and empty text both count as missing. For example, an ad with no sponsored text
        // ends with the label gone and the tag shown.
        if (nativeContentAdSponsored.text.isNullOrEmpty()) {
            nativeContentAdSponsored.gone()
            nativeContentAdTag.show()
        } else {
            nativeContentAdSponsored.show()
            nativeContentAdTag.gone()
        }
    }

    // Unlike the content binder, this one uses a real ImageView as the icon and sets no media
    // view. The domain, price, rating and review-count slots are set to null.
    private fun bindAppInstallNativeAd(nativeAppInstallAd: NativeAd) {
        val binder = NativeAdViewBinder.Builder(nativeAppInstallAdView)
            .setAgeView(nativeAppInstallAdAge)
            .setBodyView(nativeAppInstallAdDetails)
            .setCallToActionView(nativeAppInstallAdAction)
            .setIconView(nativeAppInstallAdImage)
            .setSponsoredView(nativeAppInstallAdSponsored)
            .setTitleView(nativeAppInstallAdTitle)
            .setWarningView(nativeAppInstallAdWarning)
            .setDomainView(null)
            .setPriceView(null)
            .setRatingView(null)
            .setReviewCountView(null)
            .build()
        // Same order as the content path, but the visibility of the two containers is reversed.
        try {
            nativeAppInstallAd.bindNativeAd(binder)
            nativeAppInstallAdView.show()
            nativeContentAdView.gone()
            showAppInstallNativeAdTag()
        } catch (e: NativeAdException) {
            Logger.e(TAG, "native ad exception", e)
        }
    }

    private fun showAppInstallNativeAdTag() {
        // Mirrors showContentNativeAdTag, applied to the app-install container's label and tag.
        if (nativeAppInstallAdSponsored.text.isNullOrEmpty()) {
            nativeAppInstallAdSponsored.gone()
            nativeAppInstallAdTag.show()
        } else {
            nativeAppInstallAdSponsored.show()
            nativeAppInstallAdTag.gone()
        }
    }
}
