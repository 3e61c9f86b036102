package uz.torvilio.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that forwards view clicks to an L listener with its adapter position. Subclasses must
 * register it as the click listener of their views.
 */
public abstract class BaseViewHolder<L extends BaseViewHolder.OnHolderClickListener> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected L mListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Устанавливает обработчик на холдер
     *
     * @param listener обработчик со стороны активити или фрагмента
     */
    public void onBindListener(L listener) {
        mListener = listener;
    }

    public abstract void onBind();

    /**
     * Called when the row is recycled so the holder no longer refers to the listener.
     */
    public void onRecycle() {
        mListener = null;
    }

    /**
     * Clicks are ignored while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the data is changing
            // and the layout has not been updated yet.
            mListener.onHolderClicked(getAdapterPosition(), v);
        }
    }

    public void setListener(L listener) {
        mListener = listener;
    }

    public interface OnHolderClickListener {
        /**
         * Метод, обрабатывающий клик по вью
         *
         * @param position позиция для адаптера
         * @param view     кликнутое вью
         */
        void onHolderClicked(int position, View view);
    }
}
