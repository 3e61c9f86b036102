/*
 * Generic RecyclerView adapter that keeps its rows in an ArrayList and follows each change with
 * the matching notify call, so RecyclerView animates insertions, removals and moves. Binding is
 * split into two abstract steps for subclasses: attach the click listener, then bind the item at
 * that position. The owner's click listener is held until the adapter leaves its RecyclerView.
 * Header and footer support is declared as nested contracts.
 */
package uz.avtoelon.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kz.albevo.sdk.util.Logger;

public abstract class BaseRecycleViewAdapter<T, CL extends BaseRecycleViewAdapter.OnItemClickListener<T>, VT, VH extends BaseItemViewHolder<?, ? extends BaseViewHolder.OnHolderClickListener>>
        extends RecyclerView.Adapter<VH> {

    private static final String TAG = "BaseRecycleViewAdapter";
    /**
     * Backing rows; each mutator below pairs its change with a notify call that keeps RecyclerView
     * in step with this list.
     */
    protected List<T> mList = new ArrayList<>();
    protected CL mItemClickListener;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The listener is bound before the item on every bind, because onViewRecycled clears it
        // when a holder is reused.
        onBindItemViewHolderListener(holder, position);
        onBindItemViewHolderPosition(holder, position);
    }

    protected abstract void onBindItemViewHolderListener(VH holder, int position);

    protected abstract void onBindItemViewHolderPosition(VH holderItem, int position);

    @Override
    public void onViewRecycled(VH holder) {
        holder.onRecycle();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the owner's click listener on detach, so a reattached adapter reports no clicks
        // until setItemClickListener is called again.
        mItemClickListener = null;
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public void add(int index, T o) {
        mList.add(index, o);
        notifyItemInserted(index);
    }

    public boolean add(T item) {
        boolean wasAdded = mList.add(item);
        // The appended item lands at the last index, e.g. a size of 3 after adding notifies
        // position 2.
        notifyItemInserted(mList.size() - 1);
        return wasAdded;
    }

    public boolean addAll(Collection<? extends T> collection) {
        // Size is read before inserting so the range starts at the first new row, e.g. 4 rows plus
        // 3 new ones notifies positions 4 to 6.
        int currentSize = mList.size();
        boolean wasAdded = mList.addAll(collection);
        notifyItemRangeInserted(currentSize, collection.size());
        return wasAdded;
    }

    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean wasAdded = mList.addAll(index, collection);
        notifyItemRangeInserted(index, collection.size());
        return wasAdded;
    }

    public void clear() {
        // Count is taken before clearing; an empty list notifies a zero-length range.
        int currentSize = mList.size();
        mList.clear();
        notifyItemRangeRemoved(0, currentSize);
    }

    public T remove(int index) {
        // An out-of-range index is logged and returns null instead of throwing, with no notify
        // sent.
        if (index >= 0 && index < mList.size()) {
            T t = mList.remove(index);
            notifyItemRemoved(index);
            return t;
        } else {
            Logger.e(TAG, "mList size is " + mList.size() + " but position is " + index);
            return null;
        }
    }

    /**
     * Removes, then reinserts, e.g. with five rows move(1, 4) leaves four rows and inserts at
     * index 4, the new end; nothing is reinserted when remove returns null.
     */
    public void move(int positionFrom, int positionTo) {
        T tempObj = remove(positionFrom);
        // after removal the last valid insert position equals the item count
        if (tempObj != null && positionTo <= getItemCount()) {
            add(positionTo, tempObj);
        }
    }

    public void setList(List<T> dataSet) {
        // Elements are copied into the adapter's own list, so later edits to dataSet are not seen;
        // null leaves the list empty, and the whole view is redrawn.
        mList.clear();
        if (dataSet != null) {
            mList.addAll(dataSet);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns a copy, so callers cannot change the rows without going through the notifying
        // methods.
        return new ArrayList<>(mList);
    }

    protected T getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }

        throw new IndexOutOfBoundsException("You are trying to get item at position: " + position + " but list size is: " + mList.size());
    }

    /**
     * Maps a stored row to the VT type; ClaimsAdapter uses Claim for both and returns the item
     * unchanged.
     */
    protected abstract VT convertTo(T item);

    public void setItemClickListener(CL listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {

        void onItemClicked(RecyclerView.Adapter adapter, int position, T item, View view);
    }

    /**
     * Contract for an adapter that also shows header rows with their own view types and holders.
     */
    public interface HeadersAvailable<HT, HVH extends BaseViewHolder> {

        List<HT> getHeaders();

        void addHeader(HT item);

        void setHeaders(Collection<HT> items);

        void setHeader(HT item);

        int getHeadersCount();

        boolean isHeaderViewType(int viewType);

        boolean isHeaderPosition(int position);

        int getHeaderViewType(int position);

        HT getHeader(int position);

        HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

        void onBindHeaders(HVH holder, int position);

        void onBindHeadersListener(HVH holder, int position);

    }

    public interface FooterAvailable<FT, FVH extends BaseViewHolder> {

        List<FT> getFooters();

        void addFooter(FT item);

        void setFooters(Collection<FT> items);

        int getFooterCount();

        boolean isFooterViewType(int viewType);

        boolean isFooterPosition(int position);

        int getFooterViewType(int position);

        FT getFooter(int position);

        FVH onCreateFooterViewHolder(ViewGroup parent, int viewType);

        void onBindFooters(FVH holder, int position);
    }

}
