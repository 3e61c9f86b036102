/*
 * Lists ClaimReason items as radio buttons, with one row checked by index. The adapter keeps the
 * selected position, sets each row's checked state while binding, and redraws all rows when the
 * selection changes. Row clicks pass from the holder to onHolderClicked, which forwards the
 * position and the item at that position to the item click listener.
 */
package uz.torvilio.claims.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import uz.torvilio.R;
import uz.torvilio.base.BaseItemViewHolder;
import uz.torvilio.base.BaseRecycleViewAdapter;
import uz.torvilio.base.BaseViewHolder;
import uz.torvilio.model.ClaimReason;

class PostClaimAdapter extends BaseRecycleViewAdapter<ClaimReason, BaseRecycleViewAdapter.OnItemClickListener<ClaimReason>, ClaimReason, PostClaimAdapter.ClaimReasonHolder>
        implements BaseViewHolder.OnHolderClickListener {

    /**
     * Index of the checked row. It starts at 0 until setSelectedReason is called, and a value
     * outside the list leaves every row unchecked.
     */
    private int mSelectedReason;


    @Override
    public void onHolderClicked(int position, View viewClicked) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClicked(this, position, getItem(position), viewClicked);
        }
    }

    @Override
    protected void onBindItemViewHolderPosition(ClaimReasonHolder holder, int position) {
        holder.onBind(getItem(position));
        // The checked state is set on every bind because a recycled row may still show the check
        // from the item it showed before.
        holder.setSelected(position == mSelectedReason);
    }

    @Override
    protected ClaimReasonHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_post_claim_radio_btn, parent, false);
        return new ClaimReasonHolder(inflate);
    }

    @Override
    protected void onBindItemViewHolderListener(ClaimReasonHolder holder, int position) {
        holder.setListener(this);
    }

    void setSelectedReason(int position) {
        // An unchanged position skips the redraw. Otherwise notifyDataSetChanged rebinds all rows,
        // which also unchecks the row selected before.
        if (mSelectedReason == position) {
            return;
        }

        mSelectedReason = position;
        notifyDataSetChanged();
    }

    @Override
    protected ClaimReason convertTo(ClaimReason object) {
        return object;
    }

    static class ClaimReasonHolder extends BaseItemViewHolder<ClaimReason, BaseViewHolder.OnHolderClickListener> {

        RadioButton mClaimTitle;

        ClaimReasonHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // The root of the inflated layout must be a RadioButton, or this cast fails when the
            // holder is created.
            mClaimTitle = (RadioButton) itemView;
        }

        @Override
        public void onBind(ClaimReason object) {
            mClaimTitle.setText(object.getText());
        }

        void setSelected(boolean checked) {
            mClaimTitle.setChecked(checked);
        }
    }
}
