/*
 * Formats a price field while the user types and reports the digits-only value to the state
 * holder.
 */
package uz.avtoelon.util;

import android.text.Editable;

public class PriceTextWatcher extends InputTextWatcher {
    boolean mSelfChanged = false;

    public PriceTextWatcher(final int position) {
        super(position);
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Characters other than digits and spaces are dropped, then the spaces are removed, so "1
        // 2a3" becomes the plain value "123".
        String enteredValue = editable.toString().replaceAll("[^0-9 ]+", "");
        String plainString = enteredValue.replaceAll(" ", "");
        if (editable.length() > 3) {
            // editable.replace re-enters afterTextChanged; this flag makes that nested call return
            // before it formats or updates the state a second time.
            if (mSelfChanged) {
                return;
            }
            String formatted = AppUtils.getFormattedText(plainString);
            mSelfChanged = true;
            editable.replace(0, editable.length(), formatted, 0, formatted.length());
            mSelfChanged = false;
        }
        if (mStateHolder != null) {
            mStateHolder.updateState(plainString, mPosition);
        }
    }
}
