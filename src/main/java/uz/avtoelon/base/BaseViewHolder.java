/*
 * Base holder that stores a click listener and forwards View clicks to it with the holder's
 * adapter position, which is NO_POSITION (-1) when the holder is not bound. onRecycle nulls the
 * listener, so a reused holder ignores clicks until it is given a new one.
 */
package uz.avtoelon.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<L extends BaseViewHolder.OnHolderClickListener> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected L mListener;

    public abstract void onBind();

    public void onBindListener(L listener) {
        mListener = listener;
    }

    public void onRecycle() {
        mListener = null;
    }

    public void setListener(L listener) {
        mListener = listener;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onHolderClicked(getAdapterPosition(), view);
        }
    }

    public interface OnHolderClickListener {
        void onHolderClicked(int position, View view);
    }
}
