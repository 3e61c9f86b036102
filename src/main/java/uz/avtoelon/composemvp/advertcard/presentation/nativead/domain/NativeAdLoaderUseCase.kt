/*
 * Wraps one Yandex NativeAdLoader, created once from the context, so each load call fetches a
 * request configuration from the data source and starts a fresh request.
 */
package uz.avtoelon.composemvp.advertcard.presentation.nativead.domain

import android.content.Context
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import uz.avtoelon.composemvp.advertcard.presentation.nativead.data.NativeAdParametersDataSource

class NativeAdLoaderUseCase(
    context: Context,
    private val nativeAdParametersDataSource: NativeAdParametersDataSource
) {
    private val nativeAdLoader = NativeAdLoader(context)

    fun load(listener: NativeAdLoadListener) {
        // A null configuration returns before cancelLoading, so any earlier request keeps running
        // and keeps its old listener.
        val adConfig = nativeAdParametersDataSource.getAdRequestConfiguration() ?: return
        nativeAdLoader.cancelLoading()
        nativeAdLoader.setNativeAdLoadListener(listener)
        nativeAdLoader.loadAd(adConfig)
    }
}
