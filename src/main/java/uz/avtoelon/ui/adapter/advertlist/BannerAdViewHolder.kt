/*
 * Shows one Yandex inline banner inside a FrameLayout list cell. Construction builds the hidden
 * BannerAdView; onBind sets its ad unit and size once, then loads with the item's targeting
 * parameters. The listener reports results to AdLoadStateMachine, which adds spacing on success
 * and reloads without parameters on failure, up to a fixed count.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

import uz.avtoelon.ads.banner.yandexads.YandexBannerAd
import uz.avtoelon.ui.widget.AdViewHolder

/**
 * Failed loads are retried at most this many times until a success resets the count.
 */
private const val MAX_RETRY_COUNT: Int = 3
private const val NO_PADDING: Int = 0

class BannerAdViewHolder(private val context: Context) :
    AdViewHolder<YandexBannerAd>(FrameLayout(context)) {

    /**
     * Set after the first non-blank bind; later binds reuse the first ad unit and size, even if
     * the item's blockId differs.
     */
    private var isBlockIdSetup = false
    private lateinit var bannerContainer: ViewGroup
    private lateinit var yandexAdView: BannerAdView
    private val adLoadResultHelper = AdLoadStateMachine()

    init {
        initView()
    }

    override fun onBind(item: YandexBannerAd) {
        // A blank blockId skips both setup and loading, leaving the view as it was.
        if (item.blockId.isBlank()) return
        if (!isBlockIdSetup) {
            yandexAdView.setAdUnitId(item.blockId)
            yandexAdView.setAdSize(
                BannerAdSize.a.inlineSize(
                    context = context,
                    width = item.weight,
                    maxHeight = item.height
                )
            )
            isBlockIdSetup = true
        }
        // Every bind issues a new load, also on a reused holder.
        loadYandexAd(item.parameters)
    }

    private fun initView() {
        itemView?.let {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The cast holds because the holder is built with a FrameLayout as its itemView.
            bannerContainer = it as ViewGroup
            bannerContainer.addView(initAdView(bannerContainer.context))
        }
    }

    private fun initAdView(context: Context): View {
        return BannerAdView(context).apply {
            layoutParams = getAdViewLayoutParams()
            setBannerAdEventListener(AdEventListenerImpl())
            // Hidden until onAdLoaded, so a cell whose ad never loads takes no banner height.
            gone()
        }.also {
            yandexAdView = it
        }
    }

    private fun getAdViewLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun loadYandexAd(parameters: Map<String, String>) {
        yandexAdView.loadAd(AdRequest.Builder().setParameters(parameters).build())
    }

    /**
     * Retries drop the targeting parameters and send an empty map.
     */
    private fun onRetryLoadAd() {
        loadYandexAd(emptyMap())
    }

    private inner class AdEventListenerImpl : BannerAdEventListener {

        override fun onAdLoaded() {
            adLoadResultHelper.onAdSuccessfullyLoad()
            yandexAdView.show()
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            adLoadResultHelper.onAdWithFailureLoaded()
        }

        override fun onAdClicked() {}

        override fun onLeftApplication() {}

        override fun onReturnedToApplication() {}

        override fun onImpression(impressionData: ImpressionData?) {}
    }

    private inner class AdLoadStateMachine {

        /**
         * Not reset per bind: after three failures in a row, later failures on this holder, even
         * after a new bind, no longer reload.
         */
        private var retryCount: Int = 0

        fun onAdSuccessfullyLoad() {
            retryCount = 0
            // Bottom padding is applied only after a successful load, spacing the shown banner
            // from the next item.
            val paddingHeight =
                bannerContainer.resources.getDimensionPixelSize(R.dimen.padding_10x)
            bannerContainer.setPadding(
                NO_PADDING, //left
                NO_PADDING, //top
                NO_PADDING, //right
                paddingHeight //bottom
            )
        }

        fun onAdWithFailureLoaded() {
            // Example: the first failure moves 0 to 1 and reloads; the fourth failure finds 3 and
            // stops.
            if (retryCount < MAX_RETRY_COUNT) {
                ++retryCount
                onRetryLoadAd()
            }
        }
    }
}
