/*
 * Base RecyclerView holder that keeps a click listener from onBindListener until onRecycle clears
 * it, and forwards clicks to that listener with the adapter position. Subclasses supply the
 * binding through onBind.
 */
package uz.torvilio.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<L extends BaseViewHolder.OnHolderClickListener>
        extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected L mListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind();

    public void onBindListener(L listener) {
        mListener = listener;
    }

    /**
     * Clearing the listener here means a recycled holder drops clicks until onBindListener sets a
     * listener again.
     */
    public void onRecycle() {
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // A position of -1 is RecyclerView.NO_POSITION, for example while the item is being
        // removed, and such clicks are dropped.
        int pos = getAdapterPosition();
        if (mListener != null && pos != -1) {
            mListener.onHolderClicked(getAdapterPosition(), v);
        }
    }

    public interface OnHolderClickListener {
        void onHolderClicked(int position, View v);
    }

}
