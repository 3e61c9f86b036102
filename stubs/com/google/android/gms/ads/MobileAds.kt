// Stand-in for Google Mobile Ads (play-services-ads / -ads-lite do not resolve here: their
// play-services-ads-api is not served): an ad service, not rebuilt. Initialization has nothing
// to start, so it only tells the listener, on the main thread, that it is done.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete() }
    }
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete()
}
