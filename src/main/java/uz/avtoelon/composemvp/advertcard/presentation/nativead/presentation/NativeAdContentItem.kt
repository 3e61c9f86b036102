/*
 * Loads and shows one Yandex native ad inside a view-binding layout. A remembered state holds the
 * ad, starting from the one passed in. A loader created once writes each loaded ad into that state
 * and also hands it to onAdLoaded. A one-time effect starts the request. The AndroidViewBinding
 * update block binds whatever ad the state holds, hides the shimmer and shows the ad view. A
 * NativeAdException during binding switches back to the shimmer and hides the view.
 */
package uz.avtoelon.composemvp.advertcard.presentation.nativead.presentation

import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.databinding.LayoutItemAdvertNativeAdForComposeBindingBinding

private const val TAG = "NativeAdContentItem"

@Composable
fun NativeAdContentItem(
    ad: NativeAd? = null,
    item: MainPageItem.NativeAdItem,
    onAdLoaded: (NativeAd) -> Unit
) {
    val context = LocalContext.current
    // Seeded with the ad passed in, so the view can bind it before any request finishes. A load
    // result replaces it, and the update block, which reads this state, runs again.
    val nativeAdState = remember { mutableStateOf(ad) }

    // Remembered without a key, so it keeps the first item's block id and params for as long as
    // this composable stays in composition.
    val adRequestConfiguration = remember {
        NativeAdRequestConfiguration.Builder(item.nativeAdData.blockId)
            .setParameters(item.nativeAdData.params)
            .build()
    }
    // The listener is attached once at creation, so every onAdLoaded callback from this loader
    // reaches both the state and the caller.
    val nativeAdLoader = remember {
        NativeAdLoader(context).apply {
            setNativeAdLoadListener(
                createAdLoadListener {
                    nativeAdState.value = it
                    onAdLoaded(it)
                }
            )
        }
    }

    // Stays true until an ad binds successfully, and goes back to true after a binding failure.
    val showShimmer = remember { mutableStateOf(true) }

    // Keyed on Unit, so the request starts once when the item enters composition, even if an ad
    // was passed in, and is not repeated on recomposition.
    LaunchedEffect(key1 = Unit, block = {
        nativeAdLoader.loadAd(adRequestConfiguration)
    })

    if (showShimmer.value) {
        NativeAdViewShimmer()
    }

    // Update runs after inflation and again when the state it reads changes; each time it builds a
    // new binder over the same inflated views.
    AndroidViewBinding(
        LayoutItemAdvertNativeAdForComposeBindingBinding::inflate,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        update = {
            val standardNativeAdView: NativeAdView = layoutItemAdvertNativeAdForComposeBindingNativeAdView
            val adViewBinder = NativeAdViewBinder.Builder(standardNativeAdView)
                .setAgeView(layoutItemAdvertNativeAdForComposeBindingAge)
                .setBodyView(layoutItemAdvertNativeAdForComposeBindingDetails)
                .setIconView(layoutItemAdvertNativeAdForComposeBindingImage)
                .setTitleView(layoutItemAdvertNativeAdForComposeBindingTitle)
                .setMediaView(layoutItemAdvertNativeAdForComposeBindingMedia)
                .setSponsoredView(layoutItemAdvertNativeAdForComposeBindingSponsored)
                .setWarningView(layoutItemAdvertNativeAdForComposeBindingWarning)
                .setCallToActionView(layoutItemAdvertNativeAdForComposeBindingAction)
                .setFeedbackView(layoutItemAdvertNativeAdForComposeBindingFeedback)
                .setPriceView(layoutItemAdvertNativeAdForComposeBindingPrice)
                .setDomainView(layoutItemAdvertNativeAdForComposeBindingDomain)
                .build()
            try {
                // While no ad is held, nothing is bound and neither the shimmer nor the ad view
                // changes.
                nativeAdState.value?.let { nativeAd ->
                    nativeAd.bindNativeAd(adViewBinder)
                    // Called after binding so the sponsored view already carries the ad's text
                    // when it is checked.
                    showContentNativeAdTag(
                        layoutItemAdvertNativeAdForComposeBindingSponsored,
                        layoutItemAdvertNativeAdForComposeBindingTag
                    )
                    // Writing state inside update causes a recomposition that drops the shimmer.
                    showShimmer.value = false
                    standardNativeAdView.show()
                }
            } catch (e: NativeAdException) {
                showShimmer.value = true
                standardNativeAdView.hide()
                Logger.e(TAG, "native ad exception", e)
            }
        }
    )
}

/**
 * Shows exactly one of the two labels. Empty or null sponsored text hides the sponsored view and
 * shows the tag view; otherwise the tag view is hidden.
 */
private fun showContentNativeAdTag(sponsoredTextView: TextView, adTagTextView: TextView) {
    val sponsoredText = sponsoredTextView.text
    if (sponsoredText.isNullOrEmpty()) {
        sponsoredTextView.gone()
        adTagTextView.show()
    } else {
        sponsoredTextView.show()
        adTagTextView.gone()
    }
}

private fun createAdLoadListener(
    onNativeAdLoaded: (NativeAd) -> Unit
): NativeAdLoadListener {
    return object : NativeAdLoadListener {
        override fun onAdLoaded(nativeAd: NativeAd) {
            onNativeAdLoaded(nativeAd)
        }

        /**
         * Load failures leave nativeAdState unchanged, so the shimmer stays unless an ad was
         * already bound.
         */
        override fun onAdFailedToLoad(error: AdRequestError) {
        }
    }
}
