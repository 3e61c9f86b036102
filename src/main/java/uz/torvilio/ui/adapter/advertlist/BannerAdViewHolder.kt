/*
 * Shows a Yandex banner inside the advert list. Each onBind hides the row, sets up the
 * BannerAdView only on the first bind, and then sends a new ad request built from the item's
 * parameters. The row becomes visible only when the SDK reports a loaded ad, so a failed or
 * pending load leaves it collapsed.
 */
package uz.torvilio.ui.adapter.advertlist

import android.view.View
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import uz.torvilio.R
import uz.torvilio.ads.banner.yandexads.YandexBannerAd
import uz.torvilio.ui.widget.AdViewHolder

class BannerAdViewHolder(view: View) : AdViewHolder<YandexBannerAd>(view) {

    private var isBlockIdSetup = false
    private val adView: BannerAdView = view.findViewById(R.id.layout_item_banner_ad_yandex)

    override fun onBind(item: YandexBannerAd) {
        super.onBind(item)

        // Hiding the row first keeps it collapsed until the current request succeeds, even when
        // the holder showed an ad before.
        itemView.visibility = View.GONE

        // The block id, size and listener come from the first item bound to this holder; later
        // binds reuse them and only send new requests.
        if (!isBlockIdSetup) {
            bindView(item.blockId, item.blockSize)
            isBlockIdSetup = true
        }

        val request = AdRequest.Builder()
            .setParameters(item.parameters)
            .build()

        adView.loadAd(request)
    }

    private fun bindView(id: String, size: AdSize) {
        val listener = object : BannerAdEventListener {
            override fun onAdLoaded() {
                // Both views are shown because the row was hidden in onBind, while the ad view
                // itself may also have been hidden.
                adView.visibility = View.VISIBLE
                itemView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: AdRequestError) = Unit

            override fun onLeftApplication() = Unit

            override fun onReturnedToApplication() = Unit
        }

        adView.apply {
            blockId = id
            adSize = size
            bannerAdEventListener = listener
        }
    }
}
