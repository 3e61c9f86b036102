/*
 * Extends the single-list adapter with header items placed before the data rows, at adapter
 * positions 0 to header count minus one. The position-based calls check isHeaderPosition first:
 * headers go to the HeadersAvailable create and bind methods that subclasses implement, and data
 * rows go to the base logic with the position shifted by the header count. List mutations are
 * overridden so their change notifications include that offset. Header edits send their own
 * notifications and fall back to a full refresh when the number of headers changes.
 */
package uz.avtoelon.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseRecycleViewAdapter;
import uz.avtoelon.base.BaseViewHolder;

public abstract class BaseHeaderRecyclerViewAdapter<T, CL extends BaseRecycleViewAdapter.OnItemClickListener<T>,
        VT, VH extends BaseItemViewHolder<?, ? extends BaseViewHolder.OnHolderClickListener>,
        HT, HVH extends VH>
        extends BaseRecycleViewAdapter<T, CL, VT, VH>
        implements BaseRecycleViewAdapter.HeadersAvailable<HT, HVH> {

    private static final String TAG = Logger.makeLogTag(BaseHeaderRecyclerViewAdapter.class.getSimpleName());

    /**
     * Header items in display order; an index in this list equals its adapter position.
     */
    protected List<HT> mHeaders = new ArrayList<>();

    public BaseHeaderRecyclerViewAdapter() {
        super();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses must give headers view types that isHeaderViewType accepts and data rows
        // types it rejects, or the wrong kind of holder is created.
        return isHeaderViewType(viewType)
                ? onCreateHeaderViewHolder(parent, viewType)
                : onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isHeaderPosition(position)) {
            // The unchecked cast holds only if this holder came from onCreateHeaderViewHolder for
            // a header view type.
            onBindHeaders((HVH) holder, position);
            onBindHeadersListener((HVH) holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position)
                ? getHeaderViewType(position)
                : getListItemViewType(position);
    }

    @Override
    protected T getItem(int position) {
        // Example: with 2 headers, position 5 maps to list index 3; header positions yield null.
        return !isHeaderPosition(position)
                ? super.getItem(position - getHeadersCount())
                : null;
    }

    @Override
    public int getItemCount() {
        // Both branches give list size plus header count; with no headers that is just the list
        // size.
        if (mHeaders.isEmpty()) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + mHeaders.size();
        }
    }

    @Override
    public boolean add(T object) {
        boolean result = mList.add(object);
        // Notifications take adapter positions, so the header count is added: with 2 headers,
        // appending to a 3-item list reports 2 + 4 - 1 = 5.
        notifyItemInserted(getHeadersCount() + mList.size() - 1);
        return result;
    }

    @Override
    public void add(int location, T object) {
        mList.add(location, object);
        notifyItemInserted(getHeadersCount() + location);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // Taken before the add so it points at the first new row.
        int startPosition = getHeadersCount() + mList.size();
        boolean result = mList.addAll(collection);
        notifyItemRangeInserted(startPosition, collection.size());
        return result;
    }

    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        int startPosition = getHeadersCount() + location;
        boolean result = mList.addAll(location, collection);
        notifyItemRangeInserted(startPosition, collection.size());
        return result;
    }

    @Override
    public T remove(int location) {
        // location is an index into the data list, not an adapter position; invalid values are
        // logged and give null.
        if (location >= 0 && location < mList.size()) {
            T result = mList.remove(location);
            notifyItemRemoved(getHeadersCount() + location);
            return result;
        } else {
            Logger.e(TAG, "mList size is " + mList.size() + " but position is " + location);
            return null;
        }
    }

    @Override
    public List<HT> getHeaders() {
        // Returns a copy, so callers cannot change the headers without a notification.
        return new ArrayList<>(mHeaders);
    }

    @Override
    public HT getHeader(int position) {
        if (position >= 0 && position < mHeaders.size()) return mHeaders.get(position);
        throw new IndexOutOfBoundsException("You are trying to get header at position:" + position
                + "but headers size is:" + mHeaders.size());
    }

    @Override
    public void addHeader(HT header) {
        mHeaders.add(header);
        // A full refresh is sent because every data row shifts down by one position.
        notifyDataSetChanged();
    }

    @Override
    public void setHeaders(Collection<HT> headers) {
        int headersSize = mHeaders.size();
        mHeaders.clear();

        if (headers != null) {
            mHeaders.addAll(headers);
            int newHeadersSize = headers.size();
            // Same count keeps positions unchanged, so only the header rows are rebound; a
            // different count shifts all data rows.
            if (headersSize == newHeadersSize) {
                notifyItemRangeChanged(0, newHeadersSize);
            } else {
                notifyDataSetChanged();
            }
        } else {
            // Null clears all headers.
            notifyDataSetChanged();
        }
    }

    @Override
    public void setHeader(HT header) {
        int headersSize = mHeaders.size();
        mHeaders.clear();
        if (header != null) {
            mHeaders.add(header);
            // Only when exactly one header existed before can row 0 be updated in place; from zero
            // or several headers the row count changes.
            if (headersSize == 1) {
                notifyItemChanged(0);
            } else {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    public void setHeaderAtPosition(int position, HT header) {
        if (mHeaders.size() > position) {
            mHeaders.set(position, header);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getHeadersCount() {
        return mHeaders.size();
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // Negative positions throw instead of returning false.
        if (position < 0) throw new IndexOutOfBoundsException("position cannot be less than 0");
        return position < mHeaders.size();
    }

    public HT removeHeader(int position) {
        HT result = null;
        if (position >= 0 && position < mHeaders.size()) {
            result = mHeaders.remove(position);

            // Header index equals adapter position, so no offset is needed.
            notifyItemRemoved(position);
        } else {
            Logger.e(TAG, "mHeaders size is " + mHeaders.size() + " but position is " + position);
        }
        return result;
    }

    /**
     * Receives the raw adapter position, header count included, since getItemViewType passes it
     * unchanged.
     */
    public abstract int getListItemViewType(int position);

    /**
     * Adds a click callback for header rows to the inherited data-row callback.
     */
    public interface OnHeaderClickListener<T, HT> extends OnItemClickListener<T> {
        void onHeaderClicked(RecyclerView.Adapter adapter, int position, HT item, View view);
    }
}
