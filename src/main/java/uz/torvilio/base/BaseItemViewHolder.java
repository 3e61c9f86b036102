/*
 * Holder bound with the item it shows; the no-argument onBind throws, so subclasses bind only
 * through onBind(item).
 */
package uz.torvilio.base;

import android.view.View;

public abstract class BaseItemViewHolder<T, L extends BaseViewHolder.OnHolderClickListener> extends BaseViewHolder<L> {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind() {
        throw new UnsupportedOperationException("You have to call onBind(item) instead");
    }

    public abstract void onBind(T item);
}
