/*
 * Shows a main-page banner ad by wrapping a supplied BannerAdView in Compose, setting its unit id
 * and inline size from the item and loading it with a request built from the item's parameters.
 * Two pieces of Compose state, a retry count and a bottom padding, are written only by the
 * listener attached in factory. A successful load resets the retry count and adds a 10dp bottom
 * gap. A failed load reloads until the count reaches the limit. The update lambda re-applies the
 * unit id and size and starts a load.
 */
package uz.avtoelon.composemvp.advertcard.presentation.bannerad

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import uz.avtoelon.composemvp.model.MainPageItem

private const val MAX_RETRY_COUNT = 3
/**
 * Shows the given banner and retries a failed load up to [MAX_RETRY_COUNT] times.
 * Nothing is shown when the item has a blank block id.
 */
@Composable
fun BannerAdItem(bannerAdView: BannerAdView, item: MainPageItem.BannerAdItem) {
    // Returning before any remember call means a blank id composes nothing, so no view is attached
    // and no load starts.
    if (item.bannerAdData.blockId.isBlank()) return
    // Counts consecutive failed loads; it survives recomposition and changes only inside the
    // listener.
    var retryCount by remember { mutableStateOf(0) }
    // Stays 0 until a load succeeds, so an empty banner takes no bottom gap; setting it recomposes
    // the modifier.
    var bannerBottomPadding by remember { mutableStateOf(0) }
    // Keyed on item, so the first load and every retry reuse one request object until the item
    // changes.
    val adRequest: AdRequest = remember(item) { getAdRequest(item.bannerAdData.params) }
    val context = LocalContext.current
    AndroidView(
        factory = {
            bannerAdView.apply {
                // The listener is attached once, when the view is created, and closes over the
                // remembered state and request.
                setBannerAdEventListener(object : BannerAdEventListener {
                    override fun onAdLoaded() {
                        // Resetting gives a later failure after this success the full retry budget
                        // again.
                        retryCount = 0
                        bannerBottomPadding = 10
                    }

                    override fun onAdFailedToLoad(error: AdRequestError) {
                        // With a limit of 3, failures seen at counts 0, 1 and 2 each trigger a
                        // reload, and a failure at count 3 stops retrying, so one attempt plus at
                        // most three retries.
                        if (retryCount < MAX_RETRY_COUNT) {
                            retryCount++
                            bannerAdView.loadAd(adRequest)
                        }
                    }

                    override fun onAdClicked() {}

                    override fun onLeftApplication() {}

                    override fun onReturnedToApplication() {}

                    override fun onImpression(impressionData: ImpressionData?) {}
                })
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(item.bannerAdData.height.dp)
            .padding(bottom = bannerBottomPadding.dp),
        update = remember(item, adRequest, context) {
            { view: BannerAdView ->
                view.setAdUnitId(item.bannerAdData.blockId)
                view.setAdSize(
                    BannerAdSize.inlineSize(
                        context,
                        item.bannerAdData.width,
                        item.bannerAdData.height
                    )
                )
                // The lambda is remembered on item, request and context, so the same instance is
                // kept while these stay equal.
                view.loadAd(adRequest)
            }
        }
    )
}

private fun getAdRequest(parameters: Map<String, String>): AdRequest {
    return AdRequest.Builder().setParameters(parameters).build()
}
