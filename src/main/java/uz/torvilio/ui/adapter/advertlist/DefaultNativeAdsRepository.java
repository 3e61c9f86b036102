/*
 * Holds one NativeAdvert and fills it from the Yandex native ad load callbacks. Subscribe and
 * unsubscribe attach observers to that same NativeAdvert, which is how AdvertsSourceManager learns
 * an ad has arrived. isEmpty reports whether any ad has been stored yet.
 */
package uz.torvilio.ui.adapter.advertlist;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;

import java.util.Observer;

import kz.albevo.sdk.util.Logger;

public class DefaultNativeAdsRepository implements NativeAdsRepository {

    private static final String TAG = Logger.makeLogTag(DefaultNativeAdsRepository.class.getSimpleName());
    private NativeAdvert mNativeAdvert;

    public DefaultNativeAdsRepository(NativeAdvert nativeAdvert) {
        mNativeAdvert = nativeAdvert;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        Logger.w(TAG, "native adverts loaded: " + nativeAd);
        mNativeAdvert.setContent(nativeAd);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        Logger.w(TAG, "native adverts failed to load: " + adRequestError);
    }

    @Override
    public NativeAdvert getNativeAdvert() {
        return mNativeAdvert;
    }

    @Override
    public boolean isEmpty() {
        // Empty means the held NativeAdvert has no content yet, which holds until onAdLoaded
        // stores an ad.
        return mNativeAdvert.getContent() == null;
    }

    @Override
    public void subscribe(Observer observer) {
        mNativeAdvert.addObserver(observer);
    }

    @Override
    public void unsubscribe(Observer observer) {
        mNativeAdvert.deleteObserver(observer);
    }
}
