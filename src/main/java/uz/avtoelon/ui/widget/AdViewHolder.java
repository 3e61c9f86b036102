/*
 * Generic view holder whose onBind leaves the item view unchanged, so it shows only its inflated
 * layout.
 */
package uz.avtoelon.ui.widget;

import android.view.View;

import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseViewHolder;

public class AdViewHolder<T> extends BaseItemViewHolder<T, BaseViewHolder.OnHolderClickListener>
{

    public AdViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void onBind(T model)
    {
        // do nothing
    }
}
