/*
 * Holds one native ad and notifies its observers synchronously each time content is set, including
 * when it is set to null.
 */
package uz.torvilio.ui.adapter.advertlist;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAd;

import java.util.Observable;

public class NativeAdvert extends Observable
{
    private NativeAd mNativeGenericAd;

    public void setContent(@Nullable NativeAd nativeGenericAd)
    {
        mNativeGenericAd = nativeGenericAd;

        // Without setChanged, notifyObservers does nothing; the call clears the changed flag
        // again.
        setChanged();
        notifyObservers();
    }

    @Nullable
    public NativeAd getContent()
    {
        return mNativeGenericAd;
    }
}
