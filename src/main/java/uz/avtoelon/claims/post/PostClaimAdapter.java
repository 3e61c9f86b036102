/*
 * Shows claim reasons as a single-choice list of radio buttons. `mSelectedReason` holds the
 * checked index, which is reapplied on every bind. Row clicks come in through `onHolderClicked`
 * and go on to the item click listener with the clicked `ClaimReason`.
 */
package uz.avtoelon.claims.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import uz.avtoelon.R;
import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseRecycleViewAdapter;
import uz.avtoelon.base.BaseViewHolder;
import uz.avtoelon.model.ClaimReason;

class PostClaimAdapter extends BaseRecycleViewAdapter<ClaimReason, BaseRecycleViewAdapter.OnItemClickListener<ClaimReason>, ClaimReason, PostClaimAdapter.ClaimReasonHolder>
        implements BaseViewHolder.OnHolderClickListener {

    /**
     * Starts at the int default 0 until `setSelectedReason` is called. A value of -1 leaves no row
     * checked.
     */
    private int mSelectedReason;

    /**
     * Method to render single row
     */
    @Override
    protected void onBindItemViewHolderPosition(ClaimReasonHolder itemViewHolder, int position) {
        itemViewHolder.onBind(getItem(position));
        // Checked state is set on every bind because recycled holders may still show an earlier
        // row's state.
        itemViewHolder.setSelected(position == mSelectedReason);
    }

    /**
     * Method to create base view holder with inherited view holder class
     *
     * @return created item view holder
     */
    @Override
    protected ClaimReasonHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_post_claim_radio_btn, parent, false);
        return new ClaimReasonHolder(view);
    }

    @Override
    protected void onBindItemViewHolderListener(ClaimReasonHolder itemViewHolder, int position) {
        // The adapter is set as the holder's listener on each bind.
        itemViewHolder.setListener(this);
    }

    /**
     * implementing on holder clicked listener from view claim reason holder
     *
     * @param position which item is clicked
     * @param v        clicked view
     */
    @Override
    public void onHolderClicked(int position, View v) {
        // Clicks are dropped when no item click listener is registered.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClicked(this, position, getItem(position), v);
        }
    }

    /**
     * Repeating the current index does nothing. A new index rebinds all rows so the old row is
     * unchecked and the new one checked.
     */
    void setSelectedReason(int position) {
        if (mSelectedReason == position) {
            return;
        }
        mSelectedReason = position;
        notifyDataSetChanged();
    }

    /**
     * Items are shown as given, with no conversion.
     */
    @Override
    protected ClaimReason convertTo(ClaimReason item) {
        return item;
    }

    static class ClaimReasonHolder extends BaseItemViewHolder<ClaimReason, BaseViewHolder.OnHolderClickListener> {

        RadioButton mClaimTitle;

        /**
         * The inflated row itself must be a `RadioButton`; the cast fails otherwise. The holder is
         * registered as the click listener for the whole row.
         */
        ClaimReasonHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mClaimTitle = (RadioButton) itemView;
        }

        @Override
        public void onBind(ClaimReason item) {
            mClaimTitle.setText(item.getText());
        }

        void setSelected(boolean isSelected) {
            mClaimTitle.setChecked(isSelected);
        }
    }
}
