/*
 * Native ad load listener that also exposes an ad holder, an emptiness check and java.util
 * observer registration.
 */
package uz.torvilio.ui.adapter.advertlist;

import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

import java.util.Observer;

public interface NativeAdsRepository extends NativeAdLoadListener
{
    boolean isEmpty();

    NativeAdvert getNativeAdvert();

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);


}
