/*
 * A TextWatcher that reports edits of the field at a fixed position to an optional
 * StatableViewHolder, calling createState before each change and updateState with the new text
 * after it. Until setStateHolder is called, every callback does nothing.
 */
package uz.avtoelon.util;

import android.text.Editable;
import android.text.TextWatcher;

import uz.avtoelon.ui.widget.StatableViewHolder;

public class InputTextWatcher implements TextWatcher {

    protected int mPosition;
    protected StatableViewHolder mStateHolder;

    public InputTextWatcher(int position) {
        mPosition = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mStateHolder != null)
            mStateHolder.createState();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mStateHolder != null)
            mStateHolder.updateState(s.toString(), mPosition);
    }

    public void setStateHolder(StatableViewHolder stateHolder) {
        this.mStateHolder = stateHolder;
    }
}
