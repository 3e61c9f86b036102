/*
 * Shows payment methods in a RecyclerView after a header row: position 0 binds as the online
 * header, and each later position maps to the method one index lower. Methods are appended through
 * addPaymentMethods or removed with clearPaymentMethods, and both redraw the whole list. Clicks on
 * method rows come back through onViewHolderClicked and go to the selection listener, if one is
 * set.
 */
package uz.avtoelon.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kz.albevo.sdk.api.models.PaymentMethod;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.PaymentViewHolder;

/**
 * Adapter for RecyclerView which shows PaymentViewHolder in it
 */
public class TopUpListAdapter extends RecyclerView.Adapter<PaymentViewHolder> implements
        PaymentViewHolder.Listener {

    /**
     * {@link OnItemSelectedListener} which will be called on any user click on one of the
     * payment methods
     */
    private OnItemSelectedListener mListener;

    /**
     * Holds only the method rows; headers are derived from positions and are not stored here.
     */
    private final List<PaymentMethod> mPaymentMethods = new ArrayList<>();

    /**
     * Header view types are negative, so they never collide with 0, the type used for method rows.
     */
    private static final int ONLINE_HEADER_VH = -1;
    private static final int OFFLINE_HEADER_VH = -2;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ONLINE_HEADER_VH;
        } else {
            // The position just past the last method (4 when there are three methods) returns the
            // offline header type.
            if (position == mPaymentMethods.size() + 1) {
                return OFFLINE_HEADER_VH;
            }
        }
        // Every other position is a method row.
        return 0;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ONLINE_HEADER_VH:
            case OFFLINE_HEADER_VH:
                return new PaymentViewHolder.Header(inflater.inflate(R.layout.layout_item_top_up_header,
                        parent, false));
            default:
                return new PaymentViewHolder.Method(inflater.inflate(R.layout.layout_item_top_up, parent,
                        false));
        }
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        // A header at position 0 gets the online title; a header anywhere else gets the offline
        // title.
        if (holder instanceof PaymentViewHolder.Header) {
            ((PaymentViewHolder.Header) holder)
                    .onBind(position == 0 ? R.string.fragment_top_up_online
                            : R.string.fragment_top_up_offline);
        } else {
            // Method rows bind the method at adapter position minus one, and this adapter is
            // passed in to receive their clicks.
            if (holder instanceof PaymentViewHolder.Method) {
                ((PaymentViewHolder.Method) holder).onBind(getPaymentMethod(position), this);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts one header row plus one row per method.
        return mPaymentMethods.size() + 1;
    }

    @Override
    public void onViewHolderClicked(PaymentMethod paymentMethod, int adapterPosition) {
        // Clicks are ignored until setListener supplies a listener.
        if (mListener != null) {
            mListener.onItemSelected(paymentMethod, adapterPosition);
        }
    }

    @Override
    public void onViewRecycled(PaymentViewHolder holder) {
        holder.onRecycle();
    }

    public void addPaymentMethods(final PaymentMethod... paymentMethods) {
        // The varargs form wraps the array as a list and reuses the list overload.
        addPaymentMethods(Arrays.asList(paymentMethods));
    }

    public void addPaymentMethods(final List<PaymentMethod> paymentMethods) {
        mPaymentMethods.addAll(paymentMethods);
        // The whole data set is redrawn rather than only the inserted range.
        notifyDataSetChanged();
    }

    public void clearPaymentMethods() {
        mPaymentMethods.clear();
        notifyDataSetChanged();
    }

    public void setListener(final OnItemSelectedListener listener) {
        mListener = listener;
    }

    private PaymentMethod getPaymentMethod(int adapterPosition) {
        // Skips the leading header, so adapter position 3 reads index 2.
        final int position = adapterPosition - 1;
        // Positions past the last method yield null.
        if (position < mPaymentMethods.size()) {
            return mPaymentMethods.get(position);
        }
        return null;
    }

    public interface OnItemSelectedListener {

        void onItemSelected(PaymentMethod paymentMethod, int adapterPosition);
    }
}
