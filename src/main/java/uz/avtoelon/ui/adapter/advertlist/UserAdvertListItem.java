/*
 * Wraps a UserAdvert as a list row whose equality and hash come from the Advertisement its builder
 * holds when the row is built. Two rows are equal when the base class already says so or when
 * their advertisements are equal.
 */
package uz.avtoelon.ui.adapter.advertlist;

import kz.albevo.sdk.api.models.Advertisement;

import uz.avtoelon.useradverts.UserAdvert;

public class UserAdvertListItem extends AbstractListItem<UserAdvert> {

    private Advertisement mAdvertisement;

    public UserAdvertListItem(UserAdvert item) {
        mItem = item;
        // item type of a user advert row
        mItemType = 5;
        // Taken once here, so hashCode keeps using this object even if the builder later returns
        // another, while equals reads the other row's builder each time.
        mAdvertisement = item.getAdvertisementBuilder().getAdvertisement();
    }

    @Override
    public boolean equals(Object o) {
        if (super.equals(o)) {
            return true;
        }

        if (o instanceof UserAdvertListItem) {
            Advertisement advertisement = ((UserAdvertListItem) o).getContent().getAdvertisementBuilder().getAdvertisement();
            return mAdvertisement.equals(advertisement);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mAdvertisement.hashCode();
    }
}
