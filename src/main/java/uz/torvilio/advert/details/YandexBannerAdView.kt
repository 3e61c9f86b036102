/*
 * Hosts one Yandex banner ad and a shadow divider in a vertical LinearLayout, and both start GONE.
 * initView must run first, because it stores the YandexBannerAd that the lateinit field needs. It
 * then builds the ad view from that ad's block id and size, starts loading with its parameters,
 * and adds the ad view above the divider. The inner listener reveals the views on success and
 * reloads a limited number of times on failure, sharing loadRetryCount with the outer view.
 */
package uz.torvilio.advert.details

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import uz.torvilio.R
import uz.torvilio.ads.banner.yandexads.YandexBannerAd
import uz.torvilio.extensions.show

class YandexBannerAdView : LinearLayout {

    private val adViewLayoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
    )

    private val dividerLayoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        resources.getDimensionPixelOffset(R.dimen.view_medium_margin)
    )

    private val dividerBackground = ContextCompat.getDrawable(context, R.drawable.bg_shadow_divider)

    private val adViewPadding = resources.getDimensionPixelOffset(R.dimen.view_medium_margin)

    private var divider: View? = null
    private var adView: BannerAdView? = null
    private val adLoadListener = CustomAdEventListener()

    /**
     * Counts retries over the view's lifetime; nothing here resets it, even after a successful
     * load.
     */
    private var loadRetryCount: Int = 0

    private lateinit var bannerAd: YandexBannerAd

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    init {
        orientation = VERTICAL
    }

    fun initView(bannerAd: YandexBannerAd) {
        this.bannerAd = bannerAd
        setupView()
    }

    private fun setupView() {
        setupAdView()
        setupDivider()
        val request = createBannerAdRequest()
        // Loading starts before the views are attached; the listener set in setupAdView handles
        // the outcome.
        adView?.loadAd(request)
        addView(adView)
        addView(divider)
    }

    private fun setupAdView() {
        adView = BannerAdView(context).apply {
            layoutParams = adViewLayoutParams
            setPadding(0, adViewPadding, 0, adViewPadding)
            visibility = GONE
            descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setLayerType(LAYER_TYPE_SOFTWARE, null)
            }

            setBlockId(bannerAd.blockId)
            setAdSize(bannerAd.blockSize)
            setBannerAdEventListener(adLoadListener)
        }
    }

    private fun setupDivider() {
        divider = View(context).apply {
            layoutParams = dividerLayoutParams
            background = dividerBackground
            visibility = GONE
        }
    }

    private fun createBannerAdRequest(): AdRequest {
        val builder = AdRequest.Builder()
        return builder
            .setParameters(bannerAd.parameters)
            .build()
    }

    inner class CustomAdEventListener : BannerAdEventListener {

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            // Each retry builds a fresh AdRequest from the same bannerAd parameters.
            if (isLoadAd(adRequestError.code)) {
                adView?.loadAd(createBannerAdRequest())
            }
        }

        override fun onReturnedToApplication() {
            // no op
        }

        override fun onLeftApplication() {
            // no op
        }

        /**
         * Calls show on the ad view, the divider and this layout only once an ad has arrived.
         */
        override fun onAdLoaded() {
            adView?.show()
            divider?.show()
            this@YandexBannerAdView.show()
        }

        // Retries only on RETRY_CODE errors, at most LOAD_MAX_RETRY_COUNT times.
        private fun isLoadAd(errorCode: Int) = errorCode == RETRY_CODE &&
            loadRetryCount++ < LOAD_MAX_RETRY_COUNT
    }
}

private const val RETRY_CODE = 0
/**
 * Trace: failures with code 0 see count 0, 1 and 2 and retry, leaving the count at 3; the fourth
 * sees 3 < 3, which is false, so loading stops. Other codes skip the increment because &&
 * short-circuits.
 */
private const val LOAD_MAX_RETRY_COUNT = 3
