/*
 * List item of type 2 that wraps a native ad holder. Two such items are equal when they wrap the
 * same holder object, because NativeAdvert inherits identity equals.
 */
package uz.torvilio.ui.adapter.advertlist;

import androidx.annotation.NonNull;

class NativeAdListItem extends AbstractListItem<NativeAdvert>
{
    public NativeAdListItem(@NonNull NativeAdvert nativeAd)
    {
        mItem = nativeAd;
        mItemType = 2;
    }

    @Override
    public boolean equals(Object o)
    {
        if (super.equals(o))
        {
            return true;
        }
        if (o instanceof NativeAdListItem)
        {
            NativeAdvert otherAd = ((NativeAdListItem) o).getContent();
            return mItem.equals(otherAd);
        }
        return false;
    }
}
