/*
 * Shows claims as rows of one text each and turns row clicks into item clicks. On each bind the
 * holder gets the adapter itself as its click listener. A click on the row reaches onHolderClicked
 * with the holder's adapter position, which the adapter maps back to its claim and forwards to the
 * item click listener if one is set.
 */
package uz.torvilio.claims.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uz.torvilio.R;
import uz.torvilio.base.BaseItemViewHolder;
import uz.torvilio.base.BaseRecycleViewAdapter;
import uz.torvilio.base.BaseViewHolder;
import uz.torvilio.model.Claim;

class ClaimsAdapter extends BaseRecycleViewAdapter<Claim, BaseRecycleViewAdapter.OnItemClickListener<Claim>, Claim,ClaimsAdapter.ClaimHolder>
        implements BaseViewHolder.OnHolderClickListener {


    @Override
    public void onHolderClicked(int position, View viewClicked) {
        // getItem throws IndexOutOfBoundsException for a position outside the list, such as -1.
        if (mItemClickListener != null) mItemClickListener.onItemClicked(this, position, getItem(position), viewClicked);
    }

    @Override
    protected void onBindItemViewHolderPosition(ClaimHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    @Override
    protected Claim convertTo(Claim claim) {
        return claim;
    }

    @Override
    protected ClaimHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_claim_list, parent, false);
        return new ClaimHolder(view);
    }

    @Override
    protected void onBindItemViewHolderListener(ClaimHolder holder, int position) {
        // Set on every bind because the base adapter's onViewRecycled clears the holder's listener
        // through onRecycle.
        holder.setListener(this);
    }

    static class ClaimHolder extends BaseItemViewHolder<Claim, BaseViewHolder.OnHolderClickListener>{

        TextView mClaimTitle;
        ClaimHolder(View itemView) {
            super(itemView);
            // The holder is the row's click listener; BaseViewHolder.onClick passes the click on
            // to its listener.
            itemView.setOnClickListener(this);
            mClaimTitle = (TextView) itemView.findViewById(R.id.layout_item_claim_list_text_view);
        }

        @Override
        public void onBind(Claim item) {
            mClaimTitle.setText(item.getTitle());
        }
    }
}
