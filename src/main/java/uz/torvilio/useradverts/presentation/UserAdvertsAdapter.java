/*
 * Adapts the shared advert list to show the user's own adverts, with edit, archive, scheduler,
 * auto-renew switch, package and service controls. It swaps in a UserAdvertsSourceManager as the
 * item source, creates and binds UserAdvertHolder for the user-advert item type, and leaves every
 * other type to the parent adapter. Clicks inside a card arrive in onAdvertItemClicked together
 * with the clicked view, and that view's id picks which UserAdvertSelectedListener callback fires.
 * Callers can look up an advert's position by id and push an updated auto-renew price, which
 * redraws only that row.
 */
package uz.torvilio.useradverts.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.torvilio.R;
import uz.torvilio.advertlist.presentation.RentTermsDelegate;
import uz.torvilio.aps.apsservicepack.ApsPackage;
import uz.torvilio.base.BaseItemViewHolder;
import uz.torvilio.model.TorvilioService;
import uz.torvilio.ui.adapter.advertlist.AdvertListAdapter;
import uz.torvilio.ui.adapter.advertlist.AdvertListType;
import uz.torvilio.ui.adapter.advertlist.IListItem;
import uz.torvilio.ui.adapter.advertlist.ListItem;
import uz.torvilio.ui.adapter.advertlist.UserAdvertHolder;
import uz.torvilio.useradverts.UserAdvert;
import uz.torvilio.useradverts.UserAdvertsSourceManager;

public class UserAdvertsAdapter extends AdvertListAdapter {

    private UserAdvertSelectedListener mItemClickListener;

    public UserAdvertsAdapter(
            ImageLoaderRequestFactory imageLoadManager,
            ResourceManager resourceManager,
            RentTermsDelegate rentTermsDelegate,
            Fetcher fetcher,
            ImageLoadStatusListener loadStatusListener) {
        super(imageLoadManager, resourceManager, rentTermsDelegate, fetcher, loadStatusListener, null, AdvertListType.UserAdvertListType.INSTANCE);
        // Replaces the source manager the parent set up. The casts in setAutoReServiceResult and
        // getPositionByAdvertId rely on it being a UserAdvertsSourceManager.
        mSourceManager = new UserAdvertsSourceManager(this);
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder viewHolder;
        // The raw viewType is mapped through ListItem.getTypeById before the comparison, while
        // onBindViewHolder compares the item's list type directly. Both must come out as 5 for a
        // row to be created and bound by this class rather than the parent.
        int viewId = ListItem.getTypeById(viewType);
        switch (viewId) {
            // user advert item type
            case 5:
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advert_control, parent, false);
                viewHolder = new UserAdvertHolder(root, mImageLoadManager, mResourceManager, mRentTermsDelegate);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        IListItem listItem = mSourceManager.get(position);
        int itemViewType = listItem.getListItemType();
        switch (itemViewType) {
            // user advert item type
            case 5:
                // The cast holds because onCreateViewHolder built the holder for this same type as
                // a UserAdvertHolder.
                UserAdvertHolder userAdvertHolder = (UserAdvertHolder) holder;
                userAdvertHolder.onBindUserAdvert(this, (UserAdvert) listItem.getContent());
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public void onViewRecycled(BaseItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release its own state after the parent has finished its recycling work.
        holder.onRecycle();
    }

    @Override
    public void onAdvertItemClicked(int position, View advertCardView) {
        // When no listener is set, or the position falls outside the current items (for example a
        // negative position), the parent's default click handling runs instead.
        if (mItemClickListener == null || position < 0 || position >= mSourceManager.getItemsCount()) {
            super.onAdvertItemClicked(position, advertCardView);
            return;
        }

        UserAdvert userAdvert = (UserAdvert) mSourceManager.get(position).getContent();
        Advertisement advert = userAdvert.getAdvertisementBuilder().getAdvertisement();
        // The id of the clicked child view selects the action. A click on any view not listed
        // below falls through to onAdvertSelected.
        switch (advertCardView.getId()) {
            case R.id.layout_item_advert_control_edit:
                mItemClickListener.onEditClicked(advert);
                break;
            case R.id.layout_item_advert_control_archive:
                mItemClickListener.onArchiveClicked(advert);
                break;
            case R.id.item_advert_scheduler:
                mItemClickListener.onSchedulerClicked(
                        userAdvert.getAdvertisementBuilder().getAdvertisement().getId(),
                        userAdvert.getApsPrice());
                break;
            case R.id.layout_item_base_package_service_switch:
                // The switch's current checked state is passed on as the new auto-renew state.
                SwitchCompat switchView = (SwitchCompat) advertCardView;
                mItemClickListener.onAutoReClicked(advert, switchView.isChecked());
                break;
            case R.id.layout_package_in_user_advert_list_card_view:
            case R.id.layout_package_in_user_advert_list_connect_button:
                Object tag = advertCardView.getTag();
                // The package travels in the view's tag. If the tag holds anything else, the click
                // is silently ignored.
                if (tag instanceof ApsPackage) {
                    ApsPackage apsPackage = (ApsPackage) tag;
                    mItemClickListener.onPackageClicked(userAdvert, apsPackage);
                }
                break;
            case R.id.layout_service_in_user_advert_list_user_container:
                Object tag1 = advertCardView.getTag();
                // Same tag check as for packages. Only a TorvilioService tag fires the callback.
                if (tag1 instanceof TorvilioService) {
                    TorvilioService torvilioService = (TorvilioService) tag1;
                    mItemClickListener.onServiceClicked(userAdvert, torvilioService);
                }
                break;
            default:
                mItemClickListener.onAdvertSelected(advert, advertCardView);
                break;
        }
    }

    public void setItemClickListener(UserAdvertSelectedListener userAdvertSelectedListener) {
        mItemClickListener = userAdvertSelectedListener;
    }

    public void setAutoReServiceResult(long advertisementId, ApsPrice apsPrice) {
        UserAdvertsSourceManager userAdvertsSourceManager = (UserAdvertsSourceManager) mSourceManager;
        int userAdvertPosition = userAdvertsSourceManager.getAdvertPositionById(advertisementId);
        // -1 means the advert is not in the current list, so there is no row to update.
        if (userAdvertPosition == -1) {
            return;
        }
        boolean result = userAdvertsSourceManager.updateRePaymentService(userAdvertPosition, apsPrice);
        // A row is redrawn only when the source manager reports a change. For example, if the
        // advert sits at position 3 and the update returns true, notifyItemChanged(3) is called;
        // if it returns false, nothing is redrawn.
        if (result) {
            notifyItemChanged(userAdvertPosition);
        }
    }

    public int getPositionByAdvertId(long advertId) {
        // Returns -1 when the id is not found, which is the value setAutoReServiceResult checks
        // for.
        return ((UserAdvertsSourceManager) mSourceManager).getAdvertPositionById(advertId);
    }

    /**
     * Extends the base advert-selection listener with one callback for each control on a user
     * advert card. All of these callbacks are fired from onAdvertItemClicked.
     */
    public interface UserAdvertSelectedListener extends OnAdvertSelectedAdapterListener {
        void onEditClicked(Advertisement advert);
        void onArchiveClicked(Advertisement advert);
        void onSchedulerClicked(long advertId, ApsPrice price);
        void onAutoReClicked(Advertisement advert, boolean newState);
        void onPackageClicked(UserAdvert userAdvert, ApsPackage apsPackage);
        void onServiceClicked(UserAdvert userAdvert, TorvilioService torvilioService);
    }
}
