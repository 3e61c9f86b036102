// Stand-in for Yandex Mobile Ads (not served): an ad service, not rebuilt. Native ad loading and
// binding; each load ends in the listener's failure (or, when StandInAds.fill is set, an empty
// content ad that binds no text).
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.StandInAds

class NativeAdRequestConfiguration private constructor(
    val adUnitId: String,
    val parameters: Map<String, String>
) {
    class Builder(private val adUnitId: String) {
        private var parameters: Map<String, String> = emptyMap()

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }

        fun build() = NativeAdRequestConfiguration(adUnitId, parameters)
    }
}

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAdLoader(context: Context) {

    private var listener: NativeAdLoadListener? = null
    /** Bumped by cancelLoading, so a load started before it never reports. */
    private var generation = 0

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        val started = generation
        StandInAds.post {
            val current = listener
            if (started != generation || current == null) return@post
            if (StandInAds.fill) current.onAdLoaded(EmptyNativeAd)
            else current.onAdFailedToLoad(StandInAds.noAdError())
        }
    }

    fun cancelLoading() {
        generation++
    }
}

enum class NativeAdType { CONTENT, APP_INSTALL }

interface NativeAd {
    val adType: NativeAdType

    @Throws(NativeAdException::class)
    fun bindNativeAd(binder: NativeAdViewBinder)
}

class NativeAdException(message: String) : Exception(message)

/** The ad of a filled stand-in load: it has no assets, so binding leaves the views as they are. */
private object EmptyNativeAd : NativeAd {
    override val adType = NativeAdType.CONTENT

    override fun bindNativeAd(binder: NativeAdViewBinder) {}
}

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)

class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)

/** Which view of [nativeAdView] shows which asset. */
class NativeAdViewBinder private constructor(val nativeAdView: NativeAdView, val assetViews: Map<String, View?>) {

    class Builder(private val nativeAdView: NativeAdView) {
        private val views = mutableMapOf<String, View?>()

        fun setAgeView(view: View?) = put("age", view)
        fun setBodyView(view: View?) = put("body", view)
        fun setCallToActionView(view: View?) = put("call_to_action", view)
        fun setDomainView(view: View?) = put("domain", view)
        fun setFeedbackView(view: View?) = put("feedback", view)
        fun setIconView(view: View?) = put("icon", view)
        fun setMediaView(view: MediaView?) = put("media", view)
        fun setPriceView(view: View?) = put("price", view)
        fun setRatingView(view: View?) = put("rating", view)
        fun setReviewCountView(view: View?) = put("review_count", view)
        fun setSponsoredView(view: View?) = put("sponsored", view)
        fun setTitleView(view: View?) = put("title", view)
        fun setWarningView(view: View?) = put("warning", view)

        private fun put(asset: String, view: View?) = apply { views[asset] = view }

        fun build() = NativeAdViewBinder(nativeAdView, views.toMap())
    }
}
