/*
 * Base adapter that holds one list of items and keeps RecyclerView notifications in step with each
 * change made through its methods. Creation and binding are split into abstract hooks, and
 * onBindViewHolder always binds the listener before the item. Recycled holders get an onRecycle
 * call. The click listener is cleared on detach, so it has to be set again after reattaching.
 * Nested interfaces describe header and footer support and the click callbacks used by subclasses
 * and holders.
 */
package uz.torvilio.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kz.albevo.sdk.util.Logger;

import uz.torvilio.ui.widget.BaseItemViewHolder;
import uz.torvilio.ui.widget.BaseViewHolder;

/**
 * <p/>
 * The BaseRecycleViewAdapter is a basic implementation for those lists that
 * require to display only one kind of list items.
 *
 * @param <T>  Type of element that adapter works with.
 * @param <VH> {@link BaseItemViewHolder} type that can handle items from the list.
 * @param <RT> The type an element is converted to.
 */


public abstract class BaseRecycleViewAdapter<T, CL extends BaseRecycleViewAdapter.OnItemClickListener<T>,
        RT, VH extends BaseItemViewHolder<?, ? extends BaseViewHolder.OnHolderClickListener>>
        extends RecyclerView.Adapter<VH> {

    private static final String TAG = Logger.makeLogTag(BaseRecycleViewAdapter.class.getSimpleName());

    /**
     * Backing list; direct changes to it must be followed by a matching notify call.
     */
    protected List<T> mList = new ArrayList<>();

    protected CL mItemClickListener;

    public BaseRecycleViewAdapter() {
        super();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemViewHolderListener(holder, position);
        onBindItemViewHolderPosition(holder, position);
    }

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
        mItemClickListener = null;
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public void add(int location, T object) {
        mList.add(location, object);
        notifyItemInserted(location);
    }

    public boolean add(T object) {
        boolean result = mList.add(object);
        notifyItemInserted(mList.size() - 1);
        return result;
    }

    public boolean addAll(Collection<? extends T> collection) {
        int positionStart = mList.size();
        boolean result = mList.addAll(collection);
        // The insert start is the old size, read before adding.
        notifyItemRangeInserted(positionStart, collection.size());
        return result;
    }

    public boolean addAll(int location, Collection<? extends T> collection) {
        boolean result = mList.addAll(location, collection);
        // location must lie in 0 to size, otherwise addAll throws before any notification is sent.
        notifyItemRangeInserted(location, collection.size());
        return result;
    }

    public void clear() {
        int itemCount = mList.size();
        mList.clear();
        // The size is read before clearing so the removed range covers every former row.
        notifyItemRangeRemoved(0, itemCount);
    }

    public T remove(int location) {
        if (location >= 0 && location < mList.size()) {
            T result = mList.remove(location);
            notifyItemRemoved(location);
            return result;
        } else {
            Logger.e(TAG, "mList size is " + mList.size() + " but position is " + location);
            return null;
        }
    }

    public void move(int fromPosition, int toPosition) {
        // Example: moving from 0 to 2 in a 3-item list removes index 0 first, so 2 then means the
        // end of the shortened 2-item list; an invalid from position moves nothing.
        T item = remove(fromPosition);

        if (item != null && toPosition <= getItemCount()) {
            add(toPosition, item);
        }
    }

    public void setList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }

        // A full refresh is sent because old and new lists are not compared.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns a copy; changing it does not touch the adapter.
        return new ArrayList<>(mList);
    }

    public void setItemClickListener(CL itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    protected T getItem(int position) {
        // Unlike remove, an invalid position throws here instead of returning null.
        if (position >= 0 && position < mList.size()) return mList.get(position);
        throw new IndexOutOfBoundsException("You are trying to get item at position: " + position
                + " but list size is: " + mList.size());
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolderListener(VH holder, int position);

    protected abstract void onBindItemViewHolderPosition(VH holder, int position);

    /**
     * Maps a list item to the RT type; an adapter whose RT equals T can return the item itself.
     */
    protected abstract RT convertTo(T object);

    /**
     * Contract for adapters that put header rows before the list; the implementing class decides
     * which positions and view types are headers.
     */
    public interface HeadersAvailable<HT, HVH extends BaseViewHolder> {

        HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

        void onBindHeaders(HVH holder, int position);

        void onBindHeadersListener(HVH holder, int position);

        void addHeader(HT header);

        boolean isHeaderPosition(int position);

        boolean isHeaderViewType(int viewType);

        int getHeaderViewType(int position);

        void setHeaders(Collection<HT> headers);

        void setHeader(HT header);

        HT getHeaderItems(int position);

        List<HT> getHeaders();

        int getHeadersCount();
    }

    /**
     * Same contract for footer rows after the list.
     */
    public interface FooterAvailable<FT, FVH extends BaseViewHolder> {

        FVH onCreateFooterViewHolder(ViewGroup parent, int viewType);

        void onBindFooters(FVH holder, int position);

        void addFooter(FT footer);

        boolean isFooterPosition(int position);

        boolean isFooterViewType(int viewType);

        int getFooterViewType(int position);

        void setFooters(Collection<FT> footers);

        FT getFooter(int position);

        List<FT> getFooters();

        int getFooterCount();
    }

    public interface OnItemClickListener<T> {
        void onItemClicked(RecyclerView.Adapter adapter, int position, T listItem, View view);
    }

    public interface OnUserPhotoClickListener<T> {
        void onUserPhotoClicked(RecyclerView.Adapter adapter, int position, T listItem, View view);
    }

    public interface OnBlockUserClicked<T> {
        void onBlockUserClicked(RecyclerView.Adapter adapter, int position, T listItem, View view);
    }
}
