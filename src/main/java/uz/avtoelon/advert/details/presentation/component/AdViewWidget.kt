/*
 * Wraps a Yandex banner in a FrameLayout together with a progress indicator. Construction inflates
 * the wrapper layout, sets the ad unit and a fixed size from YandexBannerAd, and registers the
 * widget as the banner's event listener. Callers start loading with startAdLoad and learn of
 * success through the optional AdEventListener. They call destroy to release the banner. Every
 * other banner event is ignored.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import uz.avtoelon.R
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd

class AdViewWidget @JvmOverloads constructor(
    context: Context,
    bannerAd: YandexBannerAd,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val listener: AdEventListener? = null,
) : FrameLayout(context, attributeSet, defStyleAttr), BannerAdEventListener {

    private val progressBar: View
    private val adView: BannerAdView

    /**
     * The widget never changes the progress bar itself, so callers hide it, for example after
     * onAdLoaded.
     */
    var progressBarVisibility: Int
        get() = progressBar.visibility
        set(value) {
            progressBar.visibility = value
        }

    init {
        val layoutView: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_item_advert_details_adview_wrapper, this, true)
        progressBar = layoutView.findViewById(R.id.layout_item_advert_details_adview_wrapper_progress)
        adView = layoutView.findViewById(R.id.layout_item_advert_details_adview_wrapper_banner)

        initAdView(adView, bannerAd)
        // After this, load results reach the overrides below, and only a successful load is
        // forwarded to listener.
        adView.setBannerAdEventListener(this)
    }

    override fun onAdLoaded() {
        listener?.onAdLoaded()
    }

    /**
     * A failed load does not notify listener, and the progress bar stays as the caller left it.
     */
    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        // no op
    }

    override fun onAdClicked() {
        // noop
    }

    override fun onLeftApplication() {
        // noop
    }

    override fun onReturnedToApplication() {
        // noop
    }

    override fun onImpression(impressionData: ImpressionData?) {
        // noop
    }

    fun destroy() {
        adView.destroy()
    }

    fun startAdLoad(adRequest: AdRequest) {
        adView.loadAd(adRequest)
    }

    private fun initAdView(bannerAdView: BannerAdView, bannerAd: YandexBannerAd) {
        bannerAdView.setAdUnitId(bannerAd.blockId)
        // bannerAd.weight and bannerAd.height fix the banner's width and height for this context.
        bannerAdView.setAdSize(BannerAdSize.a.fixedSize(bannerAdView.context, bannerAd.weight, bannerAd.height))
    }
}
