/*
 * Android RecyclerView view holders for a list of payment methods, with a title row type and a
 * clickable method row type that share a common recycle hook. The adapter that owns these holders
 * calls the matching onBind when a row is shown and onRecycle when it is reused. A Method row then
 * reports clicks through Listener, together with its bound PaymentMethod and adapter position.
 * Recycling clears that binding, so a reused row cannot report the method it showed before.
 */
package uz.avtoelon.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import kz.albevo.sdk.api.models.PaymentMethod;

import uz.avtoelon.R;
import uz.avtoelon.util.ColorUtils;

/**
 * Base view holder for payment. Contains nested {@link Header} and {@link Method} viewHolders.
 * Use {@link #onRecycle()} to revert view to initial state (for e.g. not to send click callback on wrong payment method)
 */
public abstract class PaymentViewHolder extends RecyclerView.ViewHolder
{

    public PaymentViewHolder(View itemView)
    {
        super(itemView);
    }

    /**
     * Empty by default; subclasses override it to drop per-row state, and they call through to
     * this method first.
     */
    public void onRecycle() {
        //no implementation
    }

    public static class Method extends PaymentViewHolder implements  View.OnClickListener
    {

        /**
         * Icons keyed by PaymentMethod.getName(). Names not listed here get the wallet icon in
         * getDrawableRes.
         */
        private static Map<String, Integer> sPaymentIcons = new HashMap<String, Integer>() {{
            put("card", R.drawable.ic_credit_card_black_24dp);
            put("ibank", R.drawable.ic_online_banking_24p);
            put("google_play", R.drawable.ic_google_play_24p);
            put("huawei_iap", R.drawable.ic_huawei_iap_payment_method);
        }};

        private PaymentMethod mMethod;
        private Listener mListener;

        public Method(View itemView)
        {
            super(itemView);
        }

        /**
         * A null method returns at once, leaving the row's text, icon and listener exactly as they
         * were.
         */
        public void onBind(PaymentMethod method, Listener listener)
        {
            if (method == null)
                return;

            mListener = listener;
            // itemView must be a TextView; any other layout root fails this cast with
            // ClassCastException.
            TextView textView = (TextView) itemView;
            textView.setText(method.getLocalizedLabel());
            textView.setCompoundDrawablesWithIntrinsicBounds(getDrawableRes(method), 0, 0, 0);
            ColorUtils.setLeftDrawableTint(textView, R.color.app_accent);
            textView.setOnClickListener(this);

            // The method is stored last, after the click listener is attached.
            mMethod = method;
        }

        @Override
        public void onRecycle()
        {
            // The base no-op runs first, then method, click handler and listener are all cleared.
            super.onRecycle();
            mMethod = null;
            itemView.setOnClickListener(null);
            mListener = null;
        }

        @Override
        public void onClick(View v)
        {
            // A click that arrives after onRecycle and before the next onBind throws rather than
            // reporting a stale or missing method.
            if (mMethod == null)
            {
                throw new IllegalStateException("Trying to click on view: " + itemView + " while payment method is already null at position: " + getAdapterPosition());
            }
            if (mListener != null)
            {
                mListener.onViewHolderClicked(mMethod, getAdapterPosition());
            }
        }


        public int getDrawableRes(PaymentMethod paymentMethod)
        {
            // For example "card" maps to the credit-card icon, while a name missing from the map,
            // or mapped to 0, falls back to the wallet icon.
            Integer res = sPaymentIcons.get(paymentMethod.getName());
            if (res == null || res == 0) {
                res = R.drawable.ic_action_account_balance_wallet;
            }

            return res;
        }
    }

    public static class Header extends PaymentViewHolder
    {

        public Header(View itemView)
        {
            super(itemView);
        }

        /**
         * itemView must be a TextView; titleRes is unboxed by setText, so a null value throws.
         */
        public void onBind(@StringRes Integer titleRes)
        {
            TextView textView = (TextView) itemView;
            textView.setText(titleRes);
        }
    }

    /**
     * Implemented by whoever supplies rows; it receives the bound method and getAdapterPosition()
     * at click time.
     */
    public interface Listener
    {
        void onViewHolderClicked(PaymentMethod item, int position);
    }

}
