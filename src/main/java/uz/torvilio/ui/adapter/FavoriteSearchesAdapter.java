/*
 * Lists saved searches with a favorite toggle, on top of BaseFavoriteItemsAdapter, which supplies
 * the items and the inflater. Each holder reports its clicks to this adapter. A click on the icon
 * writes the change to TorvilioFavDBManager, then flips the item's own flag and redraws that row.
 */
package uz.torvilio.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import kz.albevo.sdk.util.Logger;

import uz.torvilio.R;
import uz.torvilio.database.TorvilioFavDBManager;
import uz.torvilio.model.FavoriteSearchQueryBuilder;
import uz.torvilio.ui.widget.FavoriteSearchViewHolder;

public class FavoriteSearchesAdapter extends
        BaseFavoriteItemsAdapter<FavoriteSearchQueryBuilder, FavoriteSearchViewHolder> {

    private static final String TAG = Logger.makeLogTag("FavoriteSearchesAdapter");

    @Override
    public void onBindViewHolder(FavoriteSearchViewHolder viewHolder, final int position) {
        viewHolder.bindSearch(mItems.get(position), this);
    }

    @Override
    public FavoriteSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = mLayoutInflater.inflate(R.layout.layout_item_favorite_search, parent,
                false);
        final FavoriteSearchViewHolder holder = new FavoriteSearchViewHolder(itemView);
        holder.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onFavoriteIconClicked(int position) {
        super.onFavoriteIconClicked(position);
        // Positions past the end of the list are ignored.
        if (position < mItems.size()) {
            final FavoriteSearchQueryBuilder search = mItems.get(position);
            if (search != null) {
                if (search.isFavorite()) {
                    // Stored favorites are keyed by their added date, so that value identifies the
                    // record to delete.
                    TorvilioFavDBManager.getInstance().removeFavoriteSearch(search.getFavoriteAddedDate());
                } else {
                    // The stored record is a copy marked as favorite; the listed item changes only
                    // through invertFavorite below.
                    FavoriteSearchQueryBuilder temp = new FavoriteSearchQueryBuilder(search);
                    temp.setIsFavorite(true);
                    TorvilioFavDBManager.getInstance().addFavoriteSearch(temp);
                }
                // The flag flips after the database call, and the row is then redrawn to show the
                // new state.
                search.invertFavorite();
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public int getFavoriteItemPosition(String favoriteId) {
        return 0;
    }

    /**
     * Linear search by favorite added date; returns -1 for a null list or when nothing matches.
     */
    public int getItemPosition(long favoriteSearchId) {
        if (mItems == null) {
            return -1;
        }
        final int count = mItems.size();
        for (int i = 0; i < count; i++) {
            if (mItems.get(i).getFavoriteAddedDate() == favoriteSearchId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onViewRecycled(FavoriteSearchViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        viewHolder.recycleViewHolder();
    }
}
