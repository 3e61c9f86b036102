package uz.torvilio.ui;

import android.view.View;

import uz.torvilio.base.BaseItemViewHolder;
import uz.torvilio.base.BaseViewHolder;
import uz.torvilio.model.TorvilioService;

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
