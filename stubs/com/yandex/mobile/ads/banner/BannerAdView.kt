// Stand-in for Yandex Mobile Ads (not served): an ad service, not rebuilt. A banner view that shows
// nothing; each load ends in its listener's failure (or success when StandInAds.fill is set).
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.StandInAds

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var adUnitId: String? = null
    private var adSize: BannerAdSize? = null
    private var bannerAdEventListener: BannerAdEventListener? = null
    private var destroyed = false

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(adSize: BannerAdSize) {
        this.adSize = adSize
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        bannerAdEventListener = listener
    }

    fun loadAd(request: AdRequest) {
        if (destroyed) return
        StandInAds.post {
            val listener = bannerAdEventListener
            if (destroyed || listener == null) return@post
            if (StandInAds.fill && adUnitId != null) listener.onAdLoaded()
            else listener.onAdFailedToLoad(StandInAds.noAdError())
        }
    }

    fun destroy() {
        destroyed = true
        bannerAdEventListener = null
        removeAllViews()
    }
}

/** Size asked of a banner, in dp. */
class BannerAdSize private constructor(val width: Int, val height: Int) {

    companion object a {
        /** Width fixed, height up to [maxHeight]. */
        @JvmStatic
        fun inlineSize(context: Context, width: Int, maxHeight: Int) = BannerAdSize(width, maxHeight)

        @JvmStatic
        fun fixedSize(context: Context, width: Int, height: Int) = BannerAdSize(width, height)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onAdClicked() {}
    fun onImpression(impressionData: ImpressionData?) {}
}
