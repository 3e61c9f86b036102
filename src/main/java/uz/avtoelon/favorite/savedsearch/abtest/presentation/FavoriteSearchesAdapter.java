/*
 * Adapter for the saved-search list: creates rows from one layout and binds each
 * FavoriteSearchQueryBuilder item, passing itself as the click callback. The items, the inflater
 * and the outer click listener come from BaseFavoriteItemsAdapter.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation;

import android.view.View;
import android.view.ViewGroup;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder;
import uz.avtoelon.ui.adapter.BaseFavoriteItemsAdapter;

public class FavoriteSearchesAdapter extends BaseFavoriteItemsAdapter<FavoriteSearchQueryBuilder, FavoriteSearchViewHolder> {
    private static final String TAG = Logger.makeLogTag("FavoriteSearchesAdapter");

    @Override
    public void onBindViewHolder(FavoriteSearchViewHolder holder, int position) {
        FavoriteSearchQueryBuilder item = mItems.get(position);
        // Passing this on every bind restores the callback that onViewRecycled cleared.
        holder.bindSearch(item, this);
    }

    @Override
    public FavoriteSearchViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.layout_item_favorite_search_ab_test, parent, false);
        FavoriteSearchViewHolder viewHolder = new FavoriteSearchViewHolder(view);
        viewHolder.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onFavoriteNotificationToggleClicked(int adapterPosition) {
        // Requires mFavoriteItemClickListener to be set; the click is forwarded unchanged.
        mFavoriteItemClickListener.onFavoriteNotificationToggleClicked(adapterPosition);
    }

    /**
     * Linear search comparing each item's getFavoriteAddedDate with the argument; returns the
     * first matching index, or -1 for a null list or no match.
     */
    public int getItemPosition(long searchId) {
        if (mItems == null) {
            return -1;
        }

        for (int i = 0; i < mItems.size(); i++) {
            long currentSearchId = mItems.get(i).getFavoriteAddedDate();
            if (currentSearchId == searchId) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onViewRecycled(FavoriteSearchViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleViewHolder();
    }

    @Override
    public int getFavoriteItemPosition(String id) {
        return 0;
    }
}
