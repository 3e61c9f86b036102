/*
 * Hosts one Yandex inline banner inside a vertical LinearLayout, followed by a divider, and keeps
 * both hidden until an ad arrives. After construction a caller must pass a YandexBannerAd to
 * initView. initView builds the BannerAdView and the divider, starts the load and adds both as
 * children. The inner listener handles the SDK callbacks. A successful load calls show on the ad
 * view, the divider and the layout itself. A failure with RETRY_CODE requests the ad again while a
 * retry counter stays under LOAD_MAX_RETRY_COUNT.
 */
package uz.avtoelon.advert.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import uz.avtoelon.R
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd
import uz.avtoelon.extensions.show

class YandexBannerAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Set only by initView; setupAdView and createBannerAdRequest both read it, so calling them
     * before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var bannerAd: YandexBannerAd
    private var divider: View? = null
    private var adView: BannerAdView? = null
    /**
     * Only isLoadAd increments this counter, and nothing resets it, so the retry cap covers every
     * failure over the view's lifetime.
     */
    private var loadRetryCount = 0

    private val adViewLayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    /**
     * The divider's height reuses view_medium_margin, the same dimension that pads the ad above
     * and below.
     */
    private val dividerLayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelOffset(R.dimen.view_medium_margin)
        )
    private val dividerBackground = ContextCompat.getDrawable(context, R.drawable.bg_no_shadow_divider)
    private val adViewPadding = resources.getDimensionPixelOffset(R.dimen.view_medium_margin)
    private val adLoadListener = CustomAdEventListener()

    init {
        orientation = VERTICAL
    }
    /**
     * The field is assigned before setupView runs because every setup step reads bannerAd.
     */
    fun initView(bannerAd: YandexBannerAd) {
        this.bannerAd = bannerAd
        setupView()
    }

    private fun setupView() {
        setupAdView()
        setupDivider()

        // The load starts before the children are attached, and both children are still GONE, so
        // neither takes layout space until onAdLoaded.
        val request = createBannerAdRequest()
        adView?.loadAd(request)
        addView(adView)
        addView(divider)
    }

    private fun setupAdView() {
        adView = BannerAdView(context).apply {
            layoutParams = adViewLayoutParams
            setPadding(0, adViewPadding, 0, adViewPadding)
            visibility = View.GONE
            // Blocks focus from entering the banner's child views, so keyboard or D-pad focus
            // stays out of the ad content.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setAdUnitId(bannerAd.blockId)
            // The inline size is built from the config's weight and height, passed in that order
            // as the two size arguments.
            setAdSize(
                BannerAdSize.a.inlineSize(
                    context,
                    bannerAd.weight,
                    bannerAd.height
                )
            )
            setBannerAdEventListener(adLoadListener)
        }
    }

    private fun setupDivider() {
        divider = View(context).apply {
            layoutParams = dividerLayoutParams
            background = dividerBackground
            visibility = View.GONE
        }
    }

    private fun createBannerAdRequest(): AdRequest {
        return AdRequest.Builder()
            .setParameters(bannerAd.parameters)
            .build()
    }

    inner class CustomAdEventListener : BannerAdEventListener {

        override fun onAdClicked() {
            // Actions when the user clicks on an ad are to be entered here
        }

        /**
         * This is the only place the hidden ad view and divider are passed to show, together with
         * this layout.
         */
        override fun onAdLoaded() {
            adView?.show()
            divider?.show()
            show()
        }

        /**
         * Other error codes, and matching failures after the cap is reached, end loading with no
         * further request.
         */
        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            if (isLoadAd(adRequestError.code)) {
                adView?.loadAd(createBannerAdRequest())
            }
        }

        // Counts a retry only for the retryable error code
        private fun isLoadAd(errorCode: Int): Boolean {
            // With a limit of 3, the checks see 0, 1 and 2 and allow three reloads. The fourth
            // matching failure sees 3, so no reload is made.
            return errorCode == RETRY_CODE && loadRetryCount++ < LOAD_MAX_RETRY_COUNT
        }

        override fun onLeftApplication() {
            // Actions when leaving the application are to be entered here
        }

        override fun onReturnedToApplication() {
            // Actions upon returning to the application
        }

        override fun onImpression(impressionData: ImpressionData?) {
            // Actions after ad impression are to be entered here
        }
    }
}
