package uz.avtoelon.ui;

import android.view.View;

import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseViewHolder;
import uz.avtoelon.model.TorvilioService;

/**
 * Base for holders that show a TorvilioService. Each subclass binds its own layout in onBind.
 */
public abstract class PaymentServiceViewHolder extends BaseItemViewHolder<TorvilioService,
        BaseViewHolder.OnHolderClickListener> {

    public PaymentServiceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public abstract void onBind(TorvilioService paymentService);
}
