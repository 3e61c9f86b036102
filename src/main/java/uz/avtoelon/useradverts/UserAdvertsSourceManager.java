/*
 * Looks up and updates user adverts inside the shared advert list adapter data, and treats the
 * list as user adverts only when its first item is a user advert list item.
 */
package uz.avtoelon.useradverts;

import kz.albevo.sdk.api.models.ApsPrice;

import uz.avtoelon.ui.adapter.advertlist.AdvertsSourceManager;
import uz.avtoelon.ui.adapter.advertlist.UserAdvertListItem;

public class UserAdvertsSourceManager extends AdvertsSourceManager {

    public static final int UNKNOWN_POSITION = -1;

    public UserAdvertsSourceManager(AdapterItemChangedListener listener) {
        super(listener, null);
    }

    @Override
    public int getAdvertPositionById(long id){
        // Only the first item's type is checked; a list that is empty or starts with another item
        // kind returns UNKNOWN_POSITION without scanning.
        if (isNotUserAdvert()){
            return UNKNOWN_POSITION;
        }
        // Linear scan that returns the first index whose advertisement id matches.
        for (int i=0; i < mItems.size(); i++){
            UserAdvert advert = (UserAdvert) mItems.get(i).getContent();
            if(advert.getAdvertisementBuilder().getAdvertisement().getId() == id){
                return i;
            }
        }
        return UNKNOWN_POSITION;
    }

    public boolean updateRePaymentService(int pos, ApsPrice apsPrice){
        if (isNotUserAdvert()){
            return false;
        }
        // pos must be a valid index into mItems; the price is set on the advert object in place
        // and true is returned.
        UserAdvert advert = (UserAdvert) mItems.get(pos).getContent();
        advert.setApsPrice(apsPrice);
        return true;
    }

    private boolean isNotUserAdvert() {
        return mItems.isEmpty() || !(mItems.get(0) instanceof UserAdvertListItem);
    }
}
