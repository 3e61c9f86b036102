package uz.torvilio.ui.adapter.advertlist;

import kz.albevo.sdk.api.models.Advertisement;

import uz.torvilio.data.AdvertisementBuilder;

/**
 * Wraps an AdvertisementBuilder as a list row whose type starts at 0 unless another is given, and
 * which may later switch between the list and card types.
 */
class AdvertListItem extends AbstractListItem<AdvertisementBuilder> {

    public AdvertListItem(AdvertisementBuilder contentData) {
        this(contentData, 0);
    }

    public AdvertListItem(AdvertisementBuilder contentData, int type) {
        mItem = contentData;
        mItemType = type;
    }

    @Override
    public boolean changeListItemType(int type) {
        // Asking for the current type succeeds without any change; any type other than 0 or 1 is
        // refused and leaves the type as it was.
        if (type == mItemType){
            return true;
        }
        // only switching between list (0) and card (1) presentation is allowed
        if (type == 0 || type == 1) {
            mItemType = type;
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both follow the wrapped advertisement, so two rows for the same
        // advert are equal even with different types or builders.
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof AdvertListItem) {
            Advertisement objAdvert = ((AdvertListItem) obj).getContent().getAdvertisement();
            return mItem.getAdvertisement().equals(objAdvert);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return mItem.getAdvertisement().hashCode();
    }
}
