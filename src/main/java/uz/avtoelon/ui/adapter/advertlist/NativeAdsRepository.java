/*
 * Ad load listener that also exposes observer registration on one shared NativeAdvert and reports
 * whether it has content.
 */
package uz.avtoelon.ui.adapter.advertlist;

import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

import java.util.Observer;

public interface NativeAdsRepository extends NativeAdLoadListener {

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);

    NativeAdvert getNativeAdvert();

    boolean isEmpty();
}
