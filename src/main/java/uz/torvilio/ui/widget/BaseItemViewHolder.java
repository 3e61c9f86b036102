/*
 * Base for holders bound with a data item: subclasses implement onBind(item), and the inherited
 * no-argument onBind always throws.
 */
package uz.torvilio.ui.widget;

import android.view.View;

public abstract class BaseItemViewHolder<T, L extends BaseViewHolder.OnHolderClickListener> extends BaseViewHolder<L> {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(T item);

    @Override
    public void onBind() {
        throw new UnsupportedOperationException("You have to call onBind(item) instead");
    }
}
