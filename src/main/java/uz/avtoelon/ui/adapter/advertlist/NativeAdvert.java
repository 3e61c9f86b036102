/*
 * Observable holder of the current native ad. Every setContent call, even with null or the same
 * ad, marks the object changed and notifies all observers.
 */
package uz.avtoelon.ui.adapter.advertlist;

import com.yandex.mobile.ads.nativeads.NativeAd;

import java.util.Observable;

public class NativeAdvert extends Observable {

    private NativeAd mNativeGenericAd;

    public void setContent(NativeAd nativeGenericAd) {
        mNativeGenericAd = nativeGenericAd;
        setChanged();
        notifyObservers();
    }

    public NativeAd getContent() {
        return mNativeGenericAd;
    }
}
