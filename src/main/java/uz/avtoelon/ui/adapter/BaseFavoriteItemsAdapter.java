/*
 * Holds favourite items for a RecyclerView and passes click events on to a listener that the
 * caller sets. Subclasses supply the view holders and binding. This base class replaces or appends
 * to the item list and sets an item's favourite flag by position before redrawing that row.
 * mLayoutInflater is only set once the adapter is attached to a RecyclerView, so subclasses can
 * rely on it from view creation onward.
 */
package uz.avtoelon.ui.adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.favorite.FavoriteItem;

/**
 * Base class for overriding favourite lists adapters
 */
public abstract class BaseFavoriteItemsAdapter<T extends FavoriteItem, H extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<H>
        implements FavoriteItemClicked, FavoriteItems {

    /**
     * Layout inflater of containing recyclerview
     */
    protected LayoutInflater mLayoutInflater;
    /**
     * List of items which should be displayed inside of adapter
     */
    protected List<T> mItems;

    /**
     * User passed callback for receiving favourite item click
     */
    protected FavoriteItemClicked mFavoriteItemClickListener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The inflater comes from the RecyclerView's context, so mLayoutInflater stays null until
        // the adapter is attached.
        mLayoutInflater = LayoutInflater.from(recyclerView.getContext());
    }

    public void setList(List<T> items) {
        if (items != null) {
            // Copy so that later changes to the passed list don't affect the adapter
            mItems = new ArrayList<>(items);
        } else {
            mItems = null;
        }
        notifyDataSetChanged();
    }

    public void addList(List<T> items) {
        // A missing list becomes an empty one, so appending works after setList(null) or before
        // any setList call.
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (mItems != null) ? mItems.size() : 0;
    }

    public boolean isEmpty() {
        return mItems == null || mItems.isEmpty();
    }

    @Override
    public void onFavoriteItemClicked(int id) {
        if (mFavoriteItemClickListener != null) {
            mFavoriteItemClickListener.onFavoriteItemClicked(id);
        }
    }

    @Override
    public void onFavoriteIconClicked(int id) {
        // Only ids below the current list size are forwarded to the listener.
        if (id < mItems.size() && mFavoriteItemClickListener != null) {
            mFavoriteItemClickListener.onFavoriteIconClicked(id);
        }
    }

    @Override
    public void invalidateFavoriteItem(int position, boolean isFavorite) {
        // -1 and positions at or past the item count are ignored and nothing changes. Because the
        // bound comes from getItemCount, a null list ignores every position.
        if (position == -1 || position >= getItemCount()) {
            return;
        }

        // The model's flag is updated before notifyItemChanged, so the rebind of that row reads
        // the new value.
        mItems.get(position).setIsFavorite(isFavorite);
        notifyItemChanged(position);
    }

    public void clear() {
        // With no list there is nothing to clear, and no refresh is sent.
        if (mItems != null) {
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setOnFavoriteItemClick(FavoriteItemClicked listener) {
        mFavoriteItemClickListener = listener;
    }
}
