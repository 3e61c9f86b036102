/*
 * Wraps a Yandex banner view with a progress bar, configuring the banner's block id and size from
 * a YandexBannerAd in the constructor and registering itself as the banner's event listener.
 * Callers then start loading with startAdLoad and release the banner with destroy. Of the banner
 * events, only a successful load is passed on, to the optional AdEventListener.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import uz.torvilio.R
import uz.torvilio.ads.banner.yandexads.YandexBannerAd

class AdViewWidget @JvmOverloads constructor(
    context: Context,
    bannerAd: YandexBannerAd,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val listener: AdEventListener? = null
) : FrameLayout(context, attributeSet, defStyleAttr), BannerAdEventListener {

    private val progressBar: ProgressBar
    private val adView: BannerAdView

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_item_advert_details_adview_wrapper, this, true)
        progressBar = view.findViewById(R.id.layout_item_advert_details_adview_wrapper_progress)
        adView = view.findViewById(R.id.layout_item_advert_details_adview_wrapper_banner)

        initAdView(adView, bannerAd)
        adView.setBannerAdEventListener(this)
    }

    /**
     * The widget never changes the progress bar itself; its visibility is left entirely to the
     * caller.
     */
    var progressBarVisibility: Int
        get() = progressBar.visibility
        set(value) {
            progressBar.visibility = value
        }

    override fun onReturnedToApplication() {
        // do nothing
    }

    override fun onLeftApplication() {
        // do nothing
    }

    override fun onAdLoaded() {
        listener?.onAdLoaded()
    }

    /**
     * Load failures are not forwarded, so the listener only ever hears of success.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        // do nothing
    }

    fun destroy() {
        adView.destroy()
    }

    fun startAdLoad(adRequest: AdRequest) {
        adView.loadAd(adRequest)
    }

    /**
     * Runs in init before any loadAd call can be made, so every request uses this block id and
     * size.
     */
    private fun initAdView(adView: BannerAdView, bannerAd: YandexBannerAd) {
        adView.blockId = bannerAd.blockId
        adView.setAdSize(bannerAd.blockSize)
    }
}
