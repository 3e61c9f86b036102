/*
 * View holder whose onBind leaves the item view untouched, whatever item it receives.
 */
package uz.torvilio.ui.widget;

import android.view.View;

public class AdViewHolder<T>
        extends uz.torvilio.base.BaseItemViewHolder<T, uz.torvilio.base.BaseViewHolder.OnHolderClickListener> {

    public AdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(T item) {

    }
}
