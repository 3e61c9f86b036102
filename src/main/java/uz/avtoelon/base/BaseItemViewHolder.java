/*
 * Item holder that binds through onBind(T item), taking the row's data; the inherited no-argument
 * onBind always throws UnsupportedOperationException instead.
 */
package uz.avtoelon.base;

import android.view.View;

public abstract class BaseItemViewHolder<T, L extends BaseViewHolder.OnHolderClickListener> extends BaseViewHolder<L> {
    public abstract void onBind(T item);

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Warning.
     * method onBind() is unavailable
     * call onBind(T item)
     */
    @Override
    public void onBind() {
        throw new UnsupportedOperationException("You have to call onBind(item) instead");
    }
}
