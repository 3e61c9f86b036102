/*
 * Shows balance operations in a RecyclerView and turns a tap on a row into a callback carrying the
 * operation and its position. The adapter keeps one list: setItems replaces its contents and
 * addAll appends with a range notification. Each bound holder reports clicks back to this adapter,
 * which looks the operation up by position before passing it on.
 */
package uz.avtoelon.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.models.BalanceOperation;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.BalanceItemViewHolder;

public class BalanceItemsAdapter extends RecyclerView.Adapter<BalanceItemViewHolder>
        implements BalanceItemViewHolder.OnBalanceItemClickedListener {

    private List<BalanceOperation> mItems;

    private OnBalanceSelectedAdapterListener mBalanceSelectedListener;

    public interface OnBalanceSelectedAdapterListener {
        void onBalanceSelected(BalanceOperation balanceOperation, int position);
    }

    public BalanceItemsAdapter() {
        mItems = new ArrayList<>();
    }

    /**
     * The given list itself becomes the backing list, so setItems, addAll and clear change the
     * caller's list.
     */
    public BalanceItemsAdapter(List<BalanceOperation> balanceOperations) {
        mItems = balanceOperations;
    }

    @Override
    public BalanceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.layout_item_balance_list, parent, false);
        return new BalanceItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(BalanceItemViewHolder holder, int position) {
        // The listener is set again on every bind because holders are recycled across positions.
        holder.setBalanceItemClickListener(this);
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * With the no-argument constructor, the operations are copied into the adapter's own list, so
     * later changes to the caller's list do not show until setItems runs again.
     */
    public void setItems(List<BalanceOperation> balanceOperations) {
        mItems.clear();
        mItems.addAll(balanceOperations);
        notifyDataSetChanged();
    }

    /**
     * Notifies the inserted range starting at the old size; for example, 20 items plus 10 new ones
     * reports positions 20 to 29.
     */
    public boolean addAll(List<BalanceOperation> items) {
        int startPosition = mItems.size();
        boolean wasAdded = mItems.addAll(items);
        notifyItemRangeInserted(startPosition, items.size());
        return wasAdded;
    }


    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public void setOnBalanceSelectListener(OnBalanceSelectedAdapterListener balanceSelectListener) {
        mBalanceSelectedListener = balanceSelectListener;
    }

    @Override
    public void onBalanceItemClicked(int position, View clickedView) {
        // Clicks are ignored until a listener is set.
        if (mBalanceSelectedListener != null) {
            BalanceOperation balanceOperation = mItems.get(position);
            mBalanceSelectedListener.onBalanceSelected(balanceOperation, position);
        }
    }

}
