/*
 * Wraps a NativeAdvert as list item type 1. Two such items are equal when their NativeAdverts are
 * equal, and NativeAdvert does not override equals, so items wrapping the same instance compare
 * equal.
 */
package uz.avtoelon.ui.adapter.advertlist;

class NativeAdListItem extends AbstractListItem<NativeAdvert> {

    public NativeAdListItem(NativeAdvert nativeAdvert) {
        this.mItem = nativeAdvert;
        mItemType = 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof NativeAdListItem) {
            NativeAdvert nativeAdvert = ((NativeAdListItem) obj).getContent();
            return mItem.equals(nativeAdvert);
        }
        return false;
    }
}
