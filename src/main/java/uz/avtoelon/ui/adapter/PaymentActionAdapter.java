/*
 * Lists TorvilioService entries in a RecyclerView in one of two forms: a row of equal-width tiles
 * (Horizontal) or a vertical list whose rows may carry a price button (Vertical). Callers pick the
 * form through getAdapter and then set it up with setType and setPriceMap. Vertical reads mType
 * whenever view types are requested. Button holders capture the price map when they are built, so
 * it must be set before rows exist. Binding is handed to each holder's onBind, and in Vertical
 * mode clicks flow from the holders through onHolderClicked to the item click listener.
 */
package uz.avtoelon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

import uz.avtoelon.R;
import uz.avtoelon.base.BaseRecycleViewAdapter;
import uz.avtoelon.base.BaseRecycleViewAdapter.OnItemClickListener;
import uz.avtoelon.base.BaseViewHolder;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.model.Price;
import uz.avtoelon.ui.PaymentServiceViewHolder;
import uz.avtoelon.util.ApsPriceManager;

/**
 * Holds the service list, the optional price map and the layout type shared by both variants; each
 * variant supplies its own holder creation and listener wiring.
 */
public abstract class PaymentActionAdapter extends
        BaseRecycleViewAdapter<TorvilioService, OnItemClickListener<TorvilioService>, TorvilioService, PaymentServiceViewHolder> {

    /**
     * Values accepted by getAdapter; the source-retained IntDef only lets lint check callers and
     * adds nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PaymentActionAdapterMode.HORIZONTAL, PaymentActionAdapterMode.VERTICAL})
    public @interface PaymentActionAdapterMode {

        int HORIZONTAL = 0;
        int VERTICAL = 1;
    }

    /**
     * Price per service, read only by button rows; null until setPriceMap is called.
     */
    protected Map<TorvilioService, Price> mPriceMap;

    /**
     * Holds a layout resource id, not a small index; only WITH_BUTTONS turns on the price-button
     * rows, and the default 0 selects NO_BUTTONS.
     */
    protected int mType;

    public PaymentActionAdapter(List<TorvilioService> list,
            OnItemClickListener<TorvilioService> itemClickListener) {
        this.mList = list;
        this.mItemClickListener = itemClickListener;
    }

    /**
     * An unrecognised mode falls through the switch and yields a Vertical adapter, the same as
     * VERTICAL.
     */
    public static PaymentActionAdapter getAdapter(List<TorvilioService> list,
            OnItemClickListener<TorvilioService> listener, @PaymentActionAdapterMode int mode) {
        switch (mode) {
            case PaymentActionAdapterMode.HORIZONTAL:
                return new PaymentActionAdapter.Horizontal(list, listener);
            case PaymentActionAdapterMode.VERTICAL:
                return new PaymentActionAdapter.Vertical(list, listener);
        }
        return new PaymentActionAdapter.Vertical(list, listener);
    }

    /**
     * Only holders built after this call see the new map; existing button rows keep the map they
     * got at creation.
     */
    public void setPriceMap(Map<TorvilioService, Price> map) {
        mPriceMap = map;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void onBindItemViewHolderPosition(PaymentServiceViewHolder holder, int position) {
        holder.onBind(mList.get(position));
    }

    @Override
    protected TorvilioService convertTo(TorvilioService object) {
        return object;
    }

    // Vertical adapter, items are shown with or without price buttons depending on the type
    public static class Vertical extends PaymentActionAdapter implements BaseViewHolder.OnHolderClickListener {

        /**
         * Each value is a layout resource id, so one number serves both as the RecyclerView view
         * type and as the layout to inflate.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({PaymentActionAdapterLayoutType.NO_BUTTONS, PaymentActionAdapterLayoutType.WITH_BUTTONS})
        public @interface PaymentActionAdapterLayoutType {

            int NO_BUTTONS = R.layout.layout_payment_service_vertical_item;
            int WITH_BUTTONS = R.layout.layout_pay_service_view;
        }

        public Vertical(List<TorvilioService> list,
                OnItemClickListener<TorvilioService> listener) {
            super(list, listener);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row gets the same view type, chosen from mType rather than from the position.
            if (mType != PaymentActionAdapterLayoutType.WITH_BUTTONS) {
                return PaymentActionAdapterLayoutType.NO_BUTTONS;
            }

            return PaymentActionAdapterLayoutType.WITH_BUTTONS;
        }

        @Override
        protected PaymentServiceViewHolder onCreateItemViewHolder(ViewGroup parent,
                int viewType) {
            // The view type is the layout id itself, so it is inflated directly.
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false);
            final PaymentServiceViewHolder holder;
            switch (viewType) {
                case PaymentActionAdapterLayoutType.WITH_BUTTONS:
                    holder = new PaymentViewWithButtonsHolder(view, mPriceMap);
                    break;
                case PaymentActionAdapterLayoutType.NO_BUTTONS:
                    holder = new BasePaymentViewHolder(view);
                    break;
                default:
                    // Reached only if getItemViewType returns something other than the two layout
                    // ids.
                    throw new IllegalArgumentException(viewType + " is not defined");
            }
            return holder;
        }

        @Override
        protected void onBindItemViewHolderListener(PaymentServiceViewHolder holder,
                int position) {
            // Makes this adapter the holder's click listener, so clicks arrive at onHolderClicked
            // below.
            holder.setListener(this);
        }

        @Override
        public void onHolderClicked(int adapterPosition, View viewClicked) {
            if (mItemClickListener == null) {
                return;
            }
            // The adapter position indexes mList directly because this adapter adds no header
            // rows.
            mItemClickListener
                    .onItemClicked(this, adapterPosition, mList.get(adapterPosition), viewClicked);
        }
    }

    /**
     * Tiles placed side by side that share the parent's width evenly; no holder listener is
     * attached.
     */
    private static class Horizontal extends PaymentActionAdapter {

        public Horizontal(List<TorvilioService> list,
                OnItemClickListener<TorvilioService> listener) {
            super(list, listener);
        }

        @Override
        protected PaymentServiceViewHolder onCreateItemViewHolder(ViewGroup parent,
                int viewType) {
            final Context context = parent.getContext();
            final View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_payment_service_horizontal_item, parent, false);
            final int widthParent = parent.getMeasuredWidth() - parent.getPaddingLeft()
                    - parent.getPaddingRight();
            // Equal share per item: for example, 1080 px wide with 24 px padding on each side and
            // 3 services gives (1080-48)/3 = 344 px per tile.
            final int width = widthParent / mList.size();
            view.setLayoutParams(
                    new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BasePaymentViewHolder(view);
        }

        @Override
        protected void onBindItemViewHolderListener(PaymentServiceViewHolder holder,
                int position) {
        }
    }

    /**
     * Row with a service icon and title, used by Horizontal and by Vertical without buttons.
     */
    private class BasePaymentViewHolder extends PaymentServiceViewHolder {

        private ImageView mImageView;
        private TextView mServiceName;

        public BasePaymentViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView
                    .findViewById(R.id.layout_payment_service_item_image_view);
            mServiceName = (TextView) itemView
                    .findViewById(R.id.layout_payment_service_item_text_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(TorvilioService item) {
            // The icon comes from ApsPriceManager for the service; the title is set from its
            // string resource id.
            mImageView.setImageResource(ApsPriceManager.getIconByService(item));
            mServiceName.setText(item.titleRes);
        }
    }

    private class PaymentViewWithButtonsHolder extends PaymentServiceViewHolder {

        private Button mPriceButton;
        protected Map<TorvilioService, Price> mPrice;

        public PaymentViewWithButtonsHolder(View itemView, Map<TorvilioService, Price> price
        ) {
            super(itemView);

            mPriceButton = (Button) itemView.findViewById(R.id.layout_pay_service_price);
            itemView.setOnClickListener(this);
            mPriceButton.setOnClickListener(this);
            // Keeps the map reference it was given, so later setPriceMap calls don't reach this
            // holder.
            mPrice = price;
        }

        @Override
        public void onBind(final TorvilioService item) {
            // With no prices loaded, the row is left untouched, including any text and tags from
            // its previous binding.
            if (mPrice.isEmpty()) {
                return;
            }
            final Price price = mPrice.get(item);
            final int priceAccount = price.getAccountPrice();
            final Context context = mPriceButton.getContext();

            final String serviceTitle;
            // A titleRes of 0 means there is no title, so an empty string is used instead of a
            // resource lookup.
            if (item.titleRes == 0) {
                serviceTitle = "";
            } else {
                serviceTitle = context.getString(item.titleRes);
            }
            final String priceText = context
                    .getString(R.string.layout_pay_service_unit_fmt, serviceTitle, priceAccount);
            final String price_text;
            // A zero price shows the free text with only the title; any other price, for example
            // 500, goes into the unit format together with the title.
            if (priceAccount == 0) {
                price_text = context.getString(R.string.layout_pay_service_free_fmt, serviceTitle);
            } else {
                price_text = priceText;
            }
            // Both the row and the button carry the service as their tag, so a click handler can
            // read it from whichever view was clicked.
            itemView.setTag(item);
            mPriceButton.setTag(item);
            mPriceButton.setText(price_text);
        }
    }
}
