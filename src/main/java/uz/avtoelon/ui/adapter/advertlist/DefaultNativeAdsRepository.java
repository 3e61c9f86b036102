/*
 * Holds a single NativeAdvert and acts as the ad loader's listener. A successful load stores the
 * ad in that NativeAdvert, which notifies every subscribed observer. A failed load is only logged
 * and leaves any earlier content in place. isEmpty reports true until a load has stored non-null
 * content, and subscribe and unsubscribe pass straight through to the NativeAdvert's observer
 * list.
 */
package uz.avtoelon.ui.adapter.advertlist;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;

import java.util.Observer;

import kz.albevo.sdk.util.Logger;

public class DefaultNativeAdsRepository implements NativeAdsRepository {

    private static final String TAG = Logger.makeLogTag("DefaultNativeAdsRepository");

    private NativeAdvert mNativeAdvert;

    public DefaultNativeAdsRepository(NativeAdvert nativeAdvert) {
        this.mNativeAdvert = nativeAdvert;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        Logger.w(TAG, "native adverts loaded: " + nativeAd);
        // Setting content triggers notifyObservers, which is what drives native ad insertion in
        // subscribed list managers.
        mNativeAdvert.setContent(nativeAd);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        Logger.w(TAG, "native adverts failed to load: " + adRequestError);
    }

    @Override
    public boolean isEmpty() {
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

    @Override
    public NativeAdvert getNativeAdvert() {
        return mNativeAdvert;
    }
}
