/*
 * Base adapter for favorite lists that keeps its own copy of the items plus a running favorite
 * count. The count is seeded from the loaded list size whenever it is zero, and afterwards moves
 * by one per favorite toggle, from either an icon click on a row or invalidateFavoriteItem;
 * setCurrentFavoriteCount overrides it. Row and icon clicks are forwarded to an optional outer
 * listener, the icon click only after the count is updated. The inflater is made only when the
 * adapter is attached to a RecyclerView, so subclasses cannot use it before that.
 */
package uz.torvilio.ui.adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.favorite.FavoriteItem;

abstract class BaseFavoriteItemsAdapter<T extends FavoriteItem, H extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<H> implements FavoriteItemClicked, FavoriteItems {

    protected List<T> mItems;

    protected LayoutInflater mLayoutInflater;

    /**
     * Favorite total tracked by the adapter; it can differ from the number of items in the list.
     */
    protected int mCurrentFavoriteCount;

    protected FavoriteItemClicked mFavoriteItemClickListener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mLayoutInflater = LayoutInflater.from(recyclerView.getContext());
    }

    public void setList(List<T> items) {
        if (items != null) {
            // Copied so later changes to the caller's list do not reach the adapter without a
            // notification.
            mItems = new ArrayList<>(items);
        } else {
            mItems = null;
        }

        // Only a zero count is seeded: with count 0, loading 5 items makes it 5; with count 3 the
        // same call leaves 3.
        if (mCurrentFavoriteCount == 0){
            mCurrentFavoriteCount = (mItems != null) ? mItems.size(): 0;
        }

        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    public void addList(List<T> items) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        if (items != null) {
            mItems.addAll(items);
        }
        if (mCurrentFavoriteCount == 0 && items != null) {
            // Example: count 0 plus a page of 20 gives 20; a later page leaves the count alone
            // because it is no longer zero.
            mCurrentFavoriteCount += items.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (mItems != null) ? mItems.size() : 0;
    }

    public void setOnFavoriteItemClick(FavoriteItemClicked favoriteItemClick) {
        mFavoriteItemClickListener = favoriteItemClick;
    }

    public boolean isEmpty() {
        return mItems == null || mItems.isEmpty();
    }

    @Override
    public int getCurrentFavoriteCount(){
        return mCurrentFavoriteCount;
    }

    public void setCurrentFavoriteCount(int count){
        mCurrentFavoriteCount = count;
    }

    @Override
    public void onFavoriteItemClicked(int position) {
        if (mFavoriteItemClickListener != null) {
            mFavoriteItemClickListener.onFavoriteItemClicked(position);
        }
    }

    @Override
    public void onFavoriteIconClicked(int position) {
        // Positions at or past the end are ignored; mItems must already be set when this runs.
        if (position < mItems.size()) {

            // The state before the click is passed: a favorite item lowers the count, a
            // non-favorite raises it. The item's own flag is not changed here.
            updateCounter(mItems.get(position).isFavorite());
            if (mFavoriteItemClickListener != null) {
                mFavoriteItemClickListener.onFavoriteIconClicked(position);
            }
        }
    }

    @Override
    public void updateCounter(boolean isFavorite){
        // Decrements for true because the argument is the state being left, not the new one.
        if (isFavorite){
            mCurrentFavoriteCount--;
        }else{
            mCurrentFavoriteCount++;
        }
    }

    @Override
    public void invalidateFavoriteItem(int position, boolean isFavorite){
        if (position != -1 && position < getItemCount()) {
            mItems.get(position).setIsFavorite(isFavorite);
            // Negated for the same reason: marking an item favorite passes false, so the count
            // rises by one.
            updateCounter(!isFavorite);
            notifyItemChanged(position);
        }
    }

    public void clear(){
        // With no list yet nothing is cleared and no notification is sent; the favorite count is
        // never touched here.
        if (mItems != null){
            mItems.clear();
            notifyDataSetChanged();
        }
    }
}
