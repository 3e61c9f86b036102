/*
 * Forwards text edits to an optional StatableViewHolder: before each change it asks for a new
 * state, and after it passes the full text with the position given at construction. With no holder
 * set, both callbacks do nothing.
 */
package uz.torvilio.util;

import android.text.Editable;
import android.text.TextWatcher;

import uz.torvilio.ui.widget.StatableViewHolder;

/**
 * Implements standard TextWatcher with some statable functions
 */

public class InputTextWatcher implements TextWatcher {

    protected StatableViewHolder mStateHolder;
    protected int mPosition;

    public InputTextWatcher(int position){
        mPosition = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mStateHolder != null) {
            mStateHolder.createState();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mStateHolder != null) {
            mStateHolder.updateState(s.toString(), mPosition);
        }
    }

    /**
     * Can be set or replaced after the watcher is attached; null turns forwarding off.
     */
    public void setStateHolder(StatableViewHolder statableViewHolder) {
        mStateHolder = statableViewHolder;
    }
}
