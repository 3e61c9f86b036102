/*
 * Adapter listing claims by title. Each row's view registers its holder as its click handler. On
 * every bind, the adapter sets itself as that holder's listener, since recycling clears it, and
 * then fills in the title. A click passes from holder to adapter to the owner's
 * OnItemClickListener, along with the Claim at that position.
 */
package uz.avtoelon.claims.list.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uz.avtoelon.R;
import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseRecycleViewAdapter;
import uz.avtoelon.base.BaseViewHolder;
import uz.avtoelon.model.Claim;

class ClaimsAdapter
        extends BaseRecycleViewAdapter<Claim,
        BaseRecycleViewAdapter.OnItemClickListener<Claim>,
        Claim,
        ClaimsAdapter.ClaimHolder> implements BaseViewHolder.OnHolderClickListener {

    @Override
    protected void onBindItemViewHolderPosition(ClaimHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    @Override
    protected ClaimHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_claim_list, parent, false);
        return new ClaimHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolderListener(ClaimHolder holder, int position) {
        holder.setListener(this);
    }

    @Override
    protected Claim convertTo(Claim claim) {
        return claim;
    }

    @Override
    public void onHolderClicked(int position, View view) {
        if (mItemClickListener != null) {
            // getItem throws IndexOutOfBoundsException for a position outside the list, such as -1
            // for a row that is no longer bound.
            mItemClickListener.onItemClicked(this, position, getItem(position), view);
        }
    }

    static class ClaimHolder extends BaseItemViewHolder<Claim, BaseViewHolder.OnHolderClickListener> {
        TextView mClaimTitle;

        ClaimHolder(View itemView) {
            super(itemView);
            // The holder itself is the click handler, so its onClick forwards clicks to whatever
            // listener is currently set on it.
            itemView.setOnClickListener(this);
            mClaimTitle = (TextView) itemView.findViewById(R.id.layout_item_claim_list_text_view);
        }

        @Override
        public void onBind(Claim claim) {
            mClaimTitle.setText(claim.getTitle());
        }
    }
}
